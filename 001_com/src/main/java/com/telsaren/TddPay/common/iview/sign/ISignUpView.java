package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * sign up interface view
 */
public interface ISignUpView extends IBaseUIView {
}
