/*
 * GridView subclass with only the attribute constructor, so it can be created from layout XML but
 * not from a bare Context.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class Mygridview extends GridView {
    public Mygridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
