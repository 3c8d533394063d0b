/*
 * Standalone callbacks for a verification-code request: start, countdown, failure.
 */
package com.telsaren.TddPay.common.iview.sign;

public interface IRecaptchaView {

    void startRequest();

    void startCountDownTime();

    void onFailRequest();
}
