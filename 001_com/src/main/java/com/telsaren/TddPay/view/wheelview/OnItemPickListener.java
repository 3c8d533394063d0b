/*
 * Callback that receives both the position and the value of a picked item.
 */
package com.telsaren.TddPay.view.wheelview;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
