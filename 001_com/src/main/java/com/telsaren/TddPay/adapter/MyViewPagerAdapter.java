/*
 * Backs a ViewPager with a fixed list of prebuilt views, where page i is the view at index i.
 * instantiateItem adds that view to the pager's container and returns it as the page key, and
 * destroyItem removes it again.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of ready views, one page a view.
 */
public class MyViewPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> mViewList;
    private String type;

    public MyViewPagerAdapter(Context context, List<T> list) {
        this.mViewList = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so matching is plain identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // addView throws for a child that already has a parent, so a view still attached elsewhere
        // is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
