/*
 * Base for list rows that inflate their view once and rebind it; the constructor tags the view
 * with its holder so an adapter can fetch it back and call bindHolderView.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ListBaseViewHolder<BEAN_TYPE> {
    protected BEAN_TYPE mData;
    protected int mPosition;
    private View mHolderView;

    public Context mContext;
    public LayoutInflater mInflater;


    public ListBaseViewHolder(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        // initHolderView runs before any subclass constructor body, so it may use mContext and
        // mInflater but not fields a subclass sets itself.
        mHolderView = initHolderView();
        mHolderView.setTag(this);
    }

    protected abstract View initHolderView();

    protected abstract void updateHolderView(BEAN_TYPE data);

    public void bindHolderView(BEAN_TYPE data) {
        mData = data;
        updateHolderView(data);
    }

    public void bindHolderView(int position, BEAN_TYPE data) {
        mPosition = position;
        mData = data;
        updateHolderView(data);
    }

    public View getHolderView() {
        return mHolderView;
    }
}
