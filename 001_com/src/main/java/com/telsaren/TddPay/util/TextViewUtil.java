package com.telsaren.TddPay.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text widths and margins of views.
 */
public class TextViewUtil {

    /** Width in pixels of text in the TextView's paint. */
    public static float getTextViewLength(TextView textView, String text) {
        return textView.getPaint().measureText(text == null ? "" : text);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
