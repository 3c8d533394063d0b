package com.telsaren.TddPay.view;

import android.view.View;

import com.telsaren.TddPay.adapter.MyViewPagerAdapter;

import java.util.List;

/**
 * Guide pages: one ready view a page.
 */
public class ViewPagerAdapter extends MyViewPagerAdapter<View> {

    public ViewPagerAdapter(List<View> views) {
        super(null, views);
    }
}
