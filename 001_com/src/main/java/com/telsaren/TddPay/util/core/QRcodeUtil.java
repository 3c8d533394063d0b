package com.telsaren.TddPay.util.core;

import android.app.Activity;
import android.graphics.Bitmap;

import com.telsaren.TddPay.util.QRUtil;

/**
 * QR codes with a logo in the middle.
 */
public class QRcodeUtil {

    /**
     * The code of content, width by height pixels, with the drawable logoId over its middle.
     * Returns null if it cannot be made.
     */
    public static Bitmap createCode(String content, int logoId, Activity activity, int width, int height) {
        return QRUtil.createImageCode(activity, content, logoId, width, height);
    }
}
