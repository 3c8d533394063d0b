package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A product picture in the full screen viewer that can be zoomed and moved (by the gallery that
 * holds it). At scale 1 the picture fills the view's width (fillScreen).
 */
public class GoodsInfoImageView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float MIN_SCALE = 1f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final Handler handler = new Handler();

    public GoodsInfoImageView(Context context) {
        this(context, null);
    }

    /** For a picture of imageWidth by imageHeight; the sizes are read from the picture set. */
    public GoodsInfoImageView(Context context, int imageWidth, int imageHeight) {
        this(context, null);
    }

    /** The size of the picture about to be set; like the constructor's, it is read from the picture. */
    public void setWidHei(int imageWidth, int imageHeight) {
    }

    public GoodsInfoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitBase();
            applyMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        suppMatrix.reset();
        fitBase();
        applyMatrix();
    }

    /** Base: the picture as wide as the view, centred vertically. */
    private void fitBase() {
        baseMatrix.reset();
        int w = getImageWidth();
        int h = getImageHeight();
        if (w <= 0 || h <= 0 || getWidth() == 0) {
            return;
        }
        float scale = (float) getWidth() / w;
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(0, (getHeight() - h * scale) / 2f);
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    public int getImageWidth() {
        return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
    }

    public int getImageHeight() {
        return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
    }

    /** The drawn scale of the picture in view pixels per picture pixel. */
    public float getScale() {
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The scale that fills the screen's width. */
    public float getScaleRate() {
        baseMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void fillScreen() {
        suppMatrix.reset();
        applyMatrix();
    }

    /** Zooms to an absolute drawn scale around (centerX, centerY), within 1 to 3 times full width. */
    public void zoomTo(float scale, float centerX, float centerY) {
        float rate = getScaleRate();
        if (rate <= 0) {
            return;
        }
        float target = Math.max(MIN_SCALE * rate, Math.min(MAX_SCALE * rate, scale));
        float delta = target / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
    }

    /** zoomTo in steps over durationMs. */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float from = getScale();
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min((SystemClock.uptimeMillis() - start) / durationMs, 1f);
                zoomTo(from + (scale - from) * t, centerX, centerY);
                if (t < 1f) {
                    handler.post(this);
                }
            }
        });
    }

    public void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Moves the picture dy pixels vertically in steps over durationMs. */
    public void postTranslateDur(final float dy, final float durationMs) {
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            float done;

            @Override
            public void run() {
                float t = Math.min((SystemClock.uptimeMillis() - start) / durationMs, 1f);
                float step = dy * t - done;
                done += step;
                postTranslate(0, step);
                if (t < 1f) {
                    handler.post(this);
                }
            }
        });
    }
}
