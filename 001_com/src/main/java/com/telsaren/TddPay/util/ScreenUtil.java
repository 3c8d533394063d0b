package com.telsaren.TddPay.util;

import android.content.Context;
import android.view.View;

/**
 * Screen size, and views sized as a share of the screen width.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width screenWidth / widthRatio and height screenWidth / heightRatio: 3.0 gives a third. */
    public static void setViewSize(View view, double widthRatio, double heightRatio) {
        int screenWidth = getScreenWidth(view.getContext());
        view.getLayoutParams().width = (int) (screenWidth / widthRatio);
        view.getLayoutParams().height = (int) (screenWidth / heightRatio);
    }
}
