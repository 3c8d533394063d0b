/*
 * Shows SKU values from an ArrayMap as a list of labels whose enabled and selected looks follow
 * each value's state, and reports taps to a listener. The caller hands in a map through set,
 * onBindViewHolder reads entries by index with valueAt, and the click handler turns the value's
 * current state into a select or deselect request. The adapter never changes a state itself, so a
 * row only changes look after the caller updates the values and calls set again.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.product.SKUValue;

public class SKUValueAdapter extends RecyclerView.Adapter<SKUValueAdapter.ViewHolder>{
    private Context context;
    private SKUValueAdapter.OnStateChangedListener listener;

    /**
     * Starts empty, so getItemCount is 0 before set; ArrayMap orders entries by key hash, so rows
     * follow that order rather than insertion order.
     */
    private ArrayMap<String, SKUValue> dataSet = new ArrayMap<>();

    public void set (ArrayMap<String, SKUValue> dataSet) {
        // Keeps the caller's map reference and redraws every row.
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_sku_value));
    }

    @Override
    public void onBindViewHolder (ViewHolder holder, int position) {
        final SKUValue skuValue = dataSet.valueAt(position);

        holder.tv_item_sku_value_label.setText(skuValue.valueLabel);

        // -1 shows a disabled label, 0 enabled and unselected, 1 enabled and selected.
        switch (skuValue.getState()) {
            case -1:
                holder.tv_item_sku_value_label.setEnabled(false);
                holder.tv_item_sku_value_label.setSelected(false);
                break;
            case 0:
                holder.tv_item_sku_value_label.setEnabled(true);
                holder.tv_item_sku_value_label.setSelected(false);
                break;
            case 1:
                holder.tv_item_sku_value_label.setEnabled(true);
                holder.tv_item_sku_value_label.setSelected(true);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // State is read at click time, not bind time: a tap on 0 asks for selection, on 1
                // for deselection, and on -1 reports nothing.
                final int state = skuValue.getState();
                if (null != listener) {
                    if (state == 0) {
                        listener.onStateChanged(true, skuValue);
                    } else if (1 == state) {
                        listener.onStateChanged(false, skuValue);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount () {
        return dataSet.size();
    }

    protected View inflateRoot (ViewGroup parent, int layoutID) {
        // Uses the context given to the constructor; attachToRoot is false so RecyclerView adds
        // the row itself.
        return LayoutInflater.from(context).inflate(layoutID, parent, false);
    }

    public SKUValueAdapter (Context context, SKUValueAdapter.OnStateChangedListener listener) {
        this.listener = listener;
        this.context = context;
    }
    
    public interface OnStateChangedListener {
        void onStateChanged (boolean isSelected, SKUValue value);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_sku_value_label;

        public ViewHolder (View itemView) {
            super(itemView);

            tv_item_sku_value_label = (TextView) itemView.findViewById(R.id.tv_item_sku_value_label);
        }
    }
}
