/*
 * Declares void hooks for an SMS code layout; check also takes a countdown time.
 */
package com.telsaren.TddPay.common.view.recaptcha;

public interface ISmsRecaptchaLayout {
    /**
     * 获取View
     */
    void getView();

    /**
     * 获取Info
     */
    void getInfo();

    /**
     * 校验
     * @param info
     */
    void check(String info,long countDownTime);

    void setCountry();
}
