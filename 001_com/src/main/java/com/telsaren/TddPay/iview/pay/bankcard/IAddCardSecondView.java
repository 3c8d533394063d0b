/*
 * Lets a presenter read the ID number, security code, expiry date and phone number that the screen
 * holds.
 */
package com.telsaren.TddPay.iview.pay.bankcard;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * 短信验证界面的优化接口
 */
public interface IAddCardSecondView extends IBaseUIView{
    String getIdentificationCardNumber();
    String getSecurityCode();
    String getEffectiveDate();
    String getPhoneNumber();
}
