/*
 * UI view for resetting the sign password, exposing the new password entered.
 */
package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * 重置签名密码
 */
public interface IResettingSignPassword extends IBaseUIView {
    String getSignPassword();
}
