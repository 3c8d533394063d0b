/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.telsaren.TddPay.common.view.recaptcha;

public interface ISmsRecaptchaView {
}
