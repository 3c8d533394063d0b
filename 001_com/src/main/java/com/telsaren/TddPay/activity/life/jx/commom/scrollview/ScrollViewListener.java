/*
 * Callback for scroll position changes, giving the new and previous x and y offsets.
 */
package com.telsaren.TddPay.activity.life.jx.commom.scrollview;

public interface ScrollViewListener 
{
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
