/*
 * Callback that receives an index and its text item when a wheel moves.
 */
package com.telsaren.TddPay.view.wheelview;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
