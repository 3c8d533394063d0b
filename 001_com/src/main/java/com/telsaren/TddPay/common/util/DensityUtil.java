package com.telsaren.TddPay.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels.
 */
public class DensityUtil {

    /** dp to pixels on this device's screen, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
