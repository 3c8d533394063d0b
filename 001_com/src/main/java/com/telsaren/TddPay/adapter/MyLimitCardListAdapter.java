/*
 * Adapts a list of QuotaBankCard to list rows, handing each row's view building and binding to
 * MyLimitCardListItemHolder. The data is swapped through updateDataSet, which never leaves it
 * null.
 */
package com.telsaren.TddPay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.TddPay.adapter.holder.pay.MyLimitCardListItemHolder;
import com.telsaren.TddPay.bean.QuotaBankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 限额银行卡列表: one MyLimitCardListItemHolder row per card.
 */
public class MyLimitCardListAdapter extends BaseAdapter {

    /**
     * Starts empty, and updateDataSet replaces null with a new empty list, so getCount and getItem
     * never meet a null list.
     */
    private List<QuotaBankCard> mDataSet = new ArrayList<QuotaBankCard>();

    /**
     * Replaces the cards shown and redraws the list. A null list shows no rows.
     */
    public void updateDataSet(List<QuotaBankCard> list) {
        mDataSet = list == null ? new ArrayList<QuotaBankCard>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public QuotaBankCard getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyLimitCardListItemHolder holder;
        if (convertView == null) {
            holder = new MyLimitCardListItemHolder();
            convertView = holder.getHolderView();
        } else {
            // The cast requires the recycled view's tag to be its holder. A new row comes from
            // getHolderView and is not tagged here, so the holder must tag its own view.
            holder = (MyLimitCardListItemHolder) convertView.getTag();
        }
        holder.bindHolderView(position, getItem(position));
        return convertView;
    }
}
