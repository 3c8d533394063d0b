/*
 * Base for list adapters that keep their own copy of the data plus the search text it was found
 * by; subclasses add getView. setData replaces both and redraws.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mDatas; content is the text the list was searched for.
 */
public abstract class SuperBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<T>();
    protected String content = "";

    public SuperBaseAdapter() {
    }

    public SuperBaseAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<T> datas, String content) {
        // Copies into mDatas instead of keeping the caller's list, so later changes to that list
        // do not reach the adapter. Null data gives zero rows, and null content becomes "".
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        this.content = content == null ? "" : content;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
