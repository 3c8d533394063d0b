package com.telsaren.TddPay.adapter.customerservice.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One picture: its id, file and thumbnail, whether it is chosen, and its bitmap. The bitmap does
 * not travel with the item through an Intent; it is read again from imagePath when asked for.
 */
public class ImageItem implements Serializable {

    private static final int MAX_SIDE = 800;

    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected = false;
    private transient Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The bitmap set, else the picture at imagePath scaled down to MAX_SIDE; null when none. */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }
}
