/*
 * Guide view that adds one call to move on to the home screen, on top of navigation and page
 * states.
 */
package com.telsaren.TddPay.iview;

public interface IGuideView extends IBaseUIView {

    public abstract void navigateToHome();
}
