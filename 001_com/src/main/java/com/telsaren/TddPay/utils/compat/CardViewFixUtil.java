/*
 * Sets a CardView's Z value from the given number, but only on API 21 exactly; every other version
 * is left untouched.
 */
package com.telsaren.TddPay.utils.compat;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;

public class CardViewFixUtil {

    /**
     * 在API 21上为CardView设置Z值
     *
     * @param cv
     * @param maxZ
     * @see CardView
     */
    public static void fixZ(@NonNull CardView cv, int maxZ) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            cv.setZ(maxZ);
        }
    }
}
