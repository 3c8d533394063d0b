/*
 * Clips the image to a rounded rectangle that covers the whole view, using the platform outline
 * instead of redrawing the bitmap.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Product picture with rounded corners, clipped to its outline.
 */
public class RoundCornerImageView extends ImageView {

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp turned into pixels once at construction. For example, a density of 2 gives a radius
        // of 8 px.
        final float radius = 4 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the moment the outline is asked for, so the rounded
                // rectangle follows the view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow; with it the picture's corners are
        // cut off.
        setClipToOutline(true);
    }
}
