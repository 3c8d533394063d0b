/*
 * Nested list adapter that shows ServiceData entries as label/value rows: describe goes into the
 * tag view and content into the value view, one row per entry. The details adapter calls set with
 * each entry's dataList on every bind, and that replaces the rows and redraws them all.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.order.service.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class OrderServiceDetailsInfoAdapter extends RecyclerView.Adapter<OrderServiceDetailsInfoAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until set is called.
     */
    private List<ServiceData> dataSet = new ArrayList<ServiceData>();

    public OrderServiceDetailsInfoAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then tells the RecyclerView to rebind
     * every row.
     */
    public void set(List<ServiceData> dataSet){
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_order_service_details_content_info));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // describe and content are read from the same entry at the position, so the label and its
        // value always come from one ServiceData.
        holder.tv_item_order_service_details_content_info_tag.setText(dataSet.get(position).describe);
        holder.tv_item_order_service_details_content_info_value.setText(dataSet.get(position).content);
    }

    /**
     * Passes the parent so the layout gets its params from it, and false because the RecyclerView
     * attaches the view itself.
     */
    protected View inflateRoot(ViewGroup parent, int layoutID) {
        return LayoutInflater.from(context).inflate(layoutID, parent,
                false);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_item_order_service_details_content_info_tag;
        private TextView tv_item_order_service_details_content_info_value;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_order_service_details_content_info_tag = (TextView) itemView.findViewById(R.id.tv_item_order_service_details_content_info_tag);
            tv_item_order_service_details_content_info_value = (TextView) itemView.findViewById(R.id.tv_item_order_service_details_content_info_value);
        }
    }
}
