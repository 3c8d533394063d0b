package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Pager of a mall module: one ready view a page, each showing some of the module's images.
 */
public class MyShoppingPagerAdapter extends MyViewPagerAdapter<View> {

    protected String[] imagesUrl;

    public MyShoppingPagerAdapter(Context context, List<View> views, String[] imagesUrl) {
        super(context, views);
        this.imagesUrl = imagesUrl;
    }
}
