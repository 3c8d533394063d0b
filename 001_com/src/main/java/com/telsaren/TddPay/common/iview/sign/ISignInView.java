package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * Sign function interface view
 */
public interface ISignInView extends IBaseUIView {

    /**
     * Asks the view to navigate to the home screen.
     */
    void redirectToHome();
}
