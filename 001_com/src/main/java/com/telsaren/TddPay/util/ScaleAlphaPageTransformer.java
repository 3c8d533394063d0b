package com.telsaren.TddPay.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery pages: the page in the middle at full size and opacity, its neighbours smaller and
 * paler the farther they are (down to MIN_SCALE and MIN_ALPHA one page away).
 */
public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {

    static final float MIN_SCALE = 0.85f;
    static final float MIN_ALPHA = 0.6f;

    private boolean scale = true;
    private boolean alpha = true;

    public void setType(boolean scale, boolean alpha) {
        this.scale = scale;
        this.alpha = alpha;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        if (scale) {
            float factor = 1f - (1f - MIN_SCALE) * distance;
            page.setScaleX(factor);
            page.setScaleY(factor);
        }
        if (alpha) {
            page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
        }
    }
}
