package com.telsaren.TddPay.adapter.guidepage;

import android.view.View;

import com.telsaren.TddPay.adapter.MyViewPagerAdapter;

import java.util.List;

/**
 * Guide pages: one ready view a page.
 */
public class GuidePageAdapter extends MyViewPagerAdapter<View> {

    public GuidePageAdapter(List<View> pageViews) {
        super(null, pageViews);
    }
}
