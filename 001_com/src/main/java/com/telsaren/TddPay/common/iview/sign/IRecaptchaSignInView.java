/*
 * Core view for code-based sign-in that supplies the entered cellphone number.
 */
package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseCoreView;

public interface IRecaptchaSignInView extends IBaseCoreView {

    String getCellphone();
}
