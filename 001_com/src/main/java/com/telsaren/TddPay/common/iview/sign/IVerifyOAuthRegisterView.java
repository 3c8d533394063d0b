/*
 * UI view for third-party registration checks that supplies the chosen sign password.
 */
package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 *
 * 第三方注册验证
 */
public interface IVerifyOAuthRegisterView extends IBaseUIView {

    String getSignPassword();
}
