package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Views added to it laid out in rows that wrap (the hot search words).
 */
public class FlowLayout extends CustomFlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
