/*
 * Groups generic dialog click callbacks: a list item with its position, a single button, and a
 * left/right button pair. Each callback gets the item and the view.
 */
package com.telsaren.TddPay.common.util;

import android.view.View;

public interface DialogInterface {

    public interface OnItemClickListener<T> {
        void onItemClick(T item, View view, int position);
    }

    public interface OnSingleClickListener<T> {
        void clickSingleButton(T item, View view);
    }

    public interface OnLeftAndRightClickListener<T> {

        void clickLeftButton(T item, View view);

        void clickRightButton(T item, View view);
    }

}
