package com.telsaren.TddPay.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A picture of what a screen shows, scaled to the size asked for.
 */
public class ScreenShot {

    public static Bitmap takeScreenShot(Activity activity, int width, int height) {
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(full));
        return Bitmap.createScaledBitmap(full, width, height, true);
    }
}
