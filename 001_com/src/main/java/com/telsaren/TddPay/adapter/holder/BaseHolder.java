package com.telsaren.TddPay.adapter.holder;

import android.view.View;

/**
 * A list row built by code: the subclass makes the row's view in initHolderView (run by the
 * constructor, before the subclass's own fields are set) and fills it in UpdateHolderView. The
 * view carries its holder as tag.
 */
public abstract class BaseHolder<T> {

    protected T mData;
    protected int mPosition;
    private View mHolderView;

    public BaseHolder() {
        mHolderView = initHolderView();
        mHolderView.setTag(this);
    }

    public View getHolderView() {
        return mHolderView;
    }

    public void bindHolderView(T data) {
        mData = data;
        UpdateHolderView(data);
    }

    public void bindHolderView(int position, T data) {
        mPosition = position;
        bindHolderView(data);
    }

    protected abstract View initHolderView();

    protected abstract void UpdateHolderView(T data);
}
