package com.telsaren.TddPay.util;

import android.content.Context;
import android.graphics.Paint;

/**
 * Converts between dp, sp and pixels on the device's screen, and measures text.
 */
public class DisplayUtil {

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Width in pixels of text drawn at textSize pixels. */
    public static float getTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
