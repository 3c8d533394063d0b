package com.telsaren.TddPay.util.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps as PNG bytes.
 */
public class ImageConverter {

    /** The bitmap compressed at quality (0-100); null for null. */
    public static byte[] bitmapToByte(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        return out.toByteArray();
    }
}
