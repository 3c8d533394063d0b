/*
 * Sets a CardView's Z value to maxZ, but only on API level 21; on any other level the call does
 * nothing.
 */
package com.telsaren.TddPay.util.compat;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;

/**
 * 在Android 5.0上设置CardView的Z-index无效的解决方案
 */
public class CardViewFixUtil {
    public static void fixZ(@NonNull CardView cv,int maxZ){
        int API_LEVEL = Build.VERSION.SDK_INT;
        if(API_LEVEL == 21){
            cv.setZ(maxZ);
        }
    }
}
