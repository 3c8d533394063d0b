/*
 * Turns each fling into a single D-pad key press on the Gallery, so the strip moves at most one
 * picture however fast the finger goes.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Picture strip that moves one picture per fling.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right (end x above start x) sends DPAD_LEFT, which brings in the
        // previous picture; any other fling, even one with no horizontal travel, sends DPAD_RIGHT.
        // Returning true keeps the Gallery's own fling scroll from running.
        onKeyDown(e2.getX() > e1.getX() ? android.view.KeyEvent.KEYCODE_DPAD_LEFT
                : android.view.KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
