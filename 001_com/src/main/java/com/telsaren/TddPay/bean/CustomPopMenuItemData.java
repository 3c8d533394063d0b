/*
 * Plain public-field holder for one pop-up menu entry; each constructor fills only the fields for
 * its kind of target.
 */
package com.telsaren.TddPay.bean;

import android.content.Intent;

public class CustomPopMenuItemData {
    public String text;//图标文字
    public int type;//0:h5websrc  1:nativeactivity
    public String url;//h5链接
    public Class clazz;//类名
    public Intent intent;

    /**
     * Link form: clazz and intent stay null.
     */
    public CustomPopMenuItemData(String text, int type, String url) {
        this.text = text;
        this.type = type;
        this.url = url;
    }

    /**
     * Screen form: url stays null.
     */
    public CustomPopMenuItemData(String text, int type, Class clazz, Intent intent) {
        this.text = text;
        this.type = type;
        this.clazz = clazz;
        this.intent = intent;
    }
}
