package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Pager of the three-image module (1021): one ready view a page.
 */
public class PreTraderHomeViewPagerAdapter extends MyShoppingPagerAdapter {

    public PreTraderHomeViewPagerAdapter(Context context, List<View> views, String[] imagesUrl) {
        super(context, views, imagesUrl);
    }
}
