package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaren.TddPay.common.view.flow.FlowTagLayout;

/**
 * Views added to it laid out in rows that wrap (the SKU values of a product attribute).
 */
public class CustomFlowLayout extends FlowTagLayout {

    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
