package com.telsaren.TddPay.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.telsaren.TddPay.api.ApplicationContext;

/**
 * Photos: their rotation as taken, turned upright, and scaled into a box.
 */
public class BitmapUtil {

    /** The rotation in degrees that the photo file records. */
    public static int readPictureDegree(String path) {
        return com.telsaren.TddPay.image.BitmapUtil.getBitmapDegree(path);
    }

    /** The photo turned upright by the rotation its file records. */
    public static Bitmap toturn(Bitmap bitmap, String path) {
        return com.telsaren.TddPay.image.BitmapUtil.rotateBitmapByDegree(bitmap, readPictureDegree(path));
    }

    /** The bitmap scaled, keeping its shape, to fit in the box of two dimension resources. */
    public static Bitmap upImageSize(Bitmap bitmap, int widthRes, int heightRes) {
        if (bitmap == null) {
            return null;
        }
        Resources res = ApplicationContext.getContext().getResources();
        float scale = Math.min(res.getDimension(widthRes) / bitmap.getWidth(), res.getDimension(heightRes) / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
