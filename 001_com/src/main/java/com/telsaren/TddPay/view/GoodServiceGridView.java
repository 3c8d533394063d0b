package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of a product's services, showing all of them inside the scrolling detail page.
 */
public class GoodServiceGridView extends GridView {

    public GoodServiceGridView(Context context) {
        super(context);
    }

    public GoodServiceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as all its rows, so it can sit inside a ScrollView or another list.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
