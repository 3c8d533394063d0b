/*
 * Check step of pay-password setup. It adds nothing beyond the base view contract.
 */
package com.telsaren.TddPay.iview.myaccount;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface ISettingPayPasswordCheckView extends IBaseUIView {
}
