/*
 * Adapter over any list of ReasonItem that shows each item's description, with a mark when
 * isSelect is true. The items, not the adapter, hold which reason is chosen, so the caller changes
 * them and then calls setData or notifyDataSetChanged to redraw.
 */
package com.telsaren.TddPay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons to cancel an order, each with a check mark while it is the one chosen.
 */
public class CancelOrderReasonAdatper extends BaseAdapter {

    /** One reason of the cancel dialog. */
    public interface ReasonItem {
        /**
         * Read on every bind, so the mark always follows the item's current state.
         */
        boolean isSelect();

        String getCancelOrderReasonDescribe();
    }

    private List<? extends ReasonItem> dataSet = new ArrayList<ReasonItem>();

    public void setData(List<? extends ReasonItem> dataSet) {
        // null becomes an empty list, so getCount never fails and the list shows no rows.
        this.dataSet = dataSet == null ? new ArrayList<ReasonItem>() : dataSet;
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
        // There is no view holder here, so the two child views are looked up again on every bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_order_reason, parent, false);
        ReasonItem item = dataSet.get(position);
        ((TextView) view.findViewById(R.id.tv_item_cancel_order_reason)).setText(item.getCancelOrderReasonDescribe());
        ((ImageView) view.findViewById(R.id.iv_item_cancel_order_reason)).setVisibility(
                item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
