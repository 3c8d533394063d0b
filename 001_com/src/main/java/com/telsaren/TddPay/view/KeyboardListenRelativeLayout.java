package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that knows whether the soft keyboard is open: it is while the layout is shorter
 * than the tallest it has been.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    private int maxHeight;
    private boolean active;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        active = h < maxHeight;
    }

    /** Whether the soft keyboard is open. */
    public boolean isActive() {
        return active;
    }
}
