/*
 * View for quick-pay verification. The presenter reads the entered verification code string from
 * it.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IQuickPayRecaptchaView extends IBaseUIView{
    String getRecaptchaStr();
}
