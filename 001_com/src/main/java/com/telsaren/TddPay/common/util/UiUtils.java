/*
 * Converts dp to pixels using the given context's display density and rounds to the nearest pixel;
 * for example, 10 dp at density 1.5 gives 15.
 */
package com.telsaren.TddPay.common.util;

import android.content.Context;

/**
 * dp to pixels.
 */
public class UiUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
