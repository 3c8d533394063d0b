package com.telsaren.TddPay.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the gallery module (1059), whose neighbour pages show beside the current one.
 */
public class ViewPagerCompat extends ViewPager {

    public interface OnPageChangeListeners extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
