package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the pictures added to an evaluation, showing all of them inside the scrolling list.
 */
public class UploadImageGridView extends GridView {

    public UploadImageGridView(Context context) {
        super(context);
    }

    public UploadImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
