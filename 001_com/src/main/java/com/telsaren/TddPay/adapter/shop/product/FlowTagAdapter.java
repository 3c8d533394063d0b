/*
 * Supplies the tags of a flow layout from EvalTypeBean items, showing each item's evalName in
 * item_flow_tag. The adapter owns its list: onlyAddAll replaces the whole list and then signals a
 * refresh. isSelectedPosition, from OnInitSelectedPosition, reports the initial selection.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.product.EvalTypeBean;
import com.telsaren.TddPay.common.view.flow.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The review filter tags (全部, 好评(n), ...); the first tag starts selected.
 */
public class FlowTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context context;
    /**
     * addAll copies the caller's elements into this list, so later changes to the caller's list do
     * not show until onlyAddAll is called again.
     */
    private final List<EvalTypeBean> dataSet = new ArrayList<EvalTypeBean>();

    public FlowTagAdapter(Context context) {
        this.context = context;
    }

    /** Puts these tags in place of the ones shown. */
    public void onlyAddAll(List<EvalTypeBean> list) {
        // Clearing first makes a repeated call replace the tags rather than add to them. If list
        // is null, addAll throws after the clear, which leaves no tags.
        dataSet.clear();
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // the flow layout attaches the returned view itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_flow_tag, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_flow_tag);
        tv.setText(dataSet.get(position).evalName);
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Only the first tag starts selected. For tags [A, B, C], position 0 gives true and
        // positions 1 and 2 give false.
        return position == 0;
    }
}
