/*
 * First step of pay-password setup. The presenter reads the entered verification code from it.
 */
package com.telsaren.TddPay.iview.myaccount;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface ISettingPayPasswordFirstView extends IBaseUIView {
	String getRecaptchaCode();
}
