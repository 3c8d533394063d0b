package com.telsaren.TddPay.util.img;

import android.widget.ImageView;

import com.telsaren.TddPay.image.ImageUtil;

/**
 * Loads a picture from an address into an ImageView.
 */
public class ImageUtils {

    public static void loadImage(String url, ImageView imageView) {
        ImageUtil.getInstance().setImage(imageView.getContext(), url, imageView);
    }
}
