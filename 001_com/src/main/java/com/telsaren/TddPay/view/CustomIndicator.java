/*
 * Draws page dots for a banner. RecyclerBanner calls update with the page count and current page.
 * setCount rebuilds the dot views only when the count changes, then recolours every dot so the
 * current one is white and the rest grey.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

/**
 * Row of dots under a banner or pager: one dot a page, the current page's dot filled.
 */
public class CustomIndicator extends LinearLayout implements RecyclerBanner.IndicatorListener {

    private static final int SELECTED = Color.WHITE;
    private static final int NORMAL = 0x88AAAAAA;

    public CustomIndicator(Context context) {
        this(context, null);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void update(int count, int position) {
        setCount(count, position);
    }

    public void setCount(int count, int position) {
        // Existing dots are reused when the count is unchanged; only their colours and selected
        // state are reset below.
        if (getChildCount() != count) {
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            // Each dot is 6dp wide with 3dp on either side, so it takes 12dp in all. At density 2
            // that is a 12 px dot with 6 px margins.
            int size = (int) (6 * density);
            int margin = (int) (3 * density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.setMargins(margin, 0, margin, 0);
                addView(dot, lp);
            }
        }
        // A position outside 0..count-1 leaves every dot grey and unselected.
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED : NORMAL);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == position);
        }
    }
}
