/*
 * Plain holder for a custom share entry: enabled and disabled bitmaps, a label, and a click
 * listener.
 */
package com.telsaren.TddPay.activity.life.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的徽标
 */
public class CustomerLogo {
    public Bitmap enableLogo;
    public Bitmap disableLogo;
    public String label;
    public View.OnClickListener listener;
}
