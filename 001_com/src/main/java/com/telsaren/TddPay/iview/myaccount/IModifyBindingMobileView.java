/*
 * View for changing the bound phone number. The presenter reads the typed number and verification
 * code from it.
 */
package com.telsaren.TddPay.iview.myaccount;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IModifyBindingMobileView extends IBaseUIView {
    String getPhoneStr();
    String getRecaptchaStr();
}
