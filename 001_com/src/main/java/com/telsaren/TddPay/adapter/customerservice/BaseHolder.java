package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.view.View;

/**
 * A customer service list row: the view is made by initView when the holder is created (mContext
 * already set) and carries the holder as tag; setData fills it through refreshUI.
 */
public abstract class BaseHolder<T> {

    protected Context mContext;
    protected T mData;
    private View mRootView;

    public BaseHolder(Context context) {
        this.mContext = context;
        mRootView = initView();
        mRootView.setTag(this);
    }

    public View getRootView() {
        return mRootView;
    }

    public void setData(T data) {
        mData = data;
        refreshUI(data);
    }

    protected abstract View initView();

    protected abstract void refreshUI(T data);
}
