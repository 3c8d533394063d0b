/*
 * Lays out product attributes as rows, each a label followed by a CustomFlowLayout of tag views,
 * one tag per SKUValue that has a label. Tags are rebuilt on every bind and styled from the
 * value's state: 0 is enabled and unselected, 1 is enabled and selected, -1 is disabled. A tap
 * only reports through SKUValueAdapter.OnStateChangedListener and changes no state itself, so new
 * looks appear only after set or another rebind.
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
import com.telsaren.TddPay.bean.shop.product.SKUAttr;
import com.telsaren.TddPay.bean.shop.product.SKUValue;
import com.telsaren.TddPay.view.CustomFlowLayout;

public class SKUAttrAdapter extends RecyclerView.Adapter<SKUAttrAdapter.ViewHolder> {

    /**
     * Row positions are ArrayMap indices read with valueAt, which follow the map's internal
     * key-hash order rather than insertion order. The map starts empty, so getItemCount returns 0
     * before set is called.
     */
    private ArrayMap<String, SKUAttr> dataSet = new ArrayMap<String, SKUAttr>();

    /**
     * Stays null after the one-argument constructor until setOnStateChangedListener is called;
     * while it is null, taps on tags do nothing.
     */
    private SKUValueAdapter.OnStateChangedListener listener;

    private Context context;

    private LayoutInflater inflate;

    public SKUAttrAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    public SKUAttrAdapter(Context context, SKUValueAdapter.OnStateChangedListener listener) {
        this.context = context;
        this.listener = listener;
        inflate = LayoutInflater.from(context);
    }

    public void setOnStateChangedListener(SKUValueAdapter.OnStateChangedListener listener){
        this.listener = listener;
    }

    public void set(ArrayMap<String, SKUAttr> dataSet) {
        // The caller's map is stored as given, not copied, so later changes to it show up on the
        // next bind. notifyDataSetChanged rebinds every row.
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_sku_attr));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SKUAttr skuAttr = dataSet.valueAt(position);
        holder.tv_item_sku_attr_label.setText(skuAttr.attrLabel);
        // A reused holder may still carry tags from another attribute, so the flow layout is
        // emptied before this attribute's tags are added.
        holder.fl_item_sku_attr_values.removeAllViews();
        ArrayMap<String, SKUValue> values = skuAttr.valueMap;
        for (int i = 0; i < values.size(); i++) {
            final SKUValue skuValue = values.valueAt(i);
            String tagInfo = skuValue.valueLabel;
            // A value with a null valueLabel gets no tag and cannot be chosen from this row.
            if (tagInfo!=null){
                TextView tagView = (TextView) inflate.inflate(R.layout.item_sku_value,
                        holder.fl_item_sku_attr_values, false);
                tagView.setText(tagInfo);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read at tap time, not at bind time. State 0 reports true,
                        // state 1 reports false, and -1 or any other value reports nothing.
                        int state = skuValue.getState();
                        if (listener!=null){
                            if (state == 0){
                                listener.onStateChanged(true, skuValue);
                            }else if (1 == state){
                                listener.onStateChanged(false, skuValue);
                            }
                        }
                    }
                });
                holder.fl_item_sku_attr_values.addView(tagView);
                // A state outside 0, 1 and -1 leaves the newly inflated tag at its layout
                // defaults.
                if (skuValue.getState() ==0){
                    tagView.setEnabled(true);
                    tagView.setSelected(false);
                }else if (skuValue.getState() ==1){
                    tagView.setEnabled(true);
                    tagView.setSelected(true);
                }else if (skuValue.getState() ==-1){
                    tagView.setEnabled(false);
                    tagView.setSelected(false);
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    protected View inflateRoot(ViewGroup parent, int layoutID) {
        return LayoutInflater.from(context).inflate(layoutID, parent, false);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_sku_attr_label;
        public CustomFlowLayout fl_item_sku_attr_values;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_sku_attr_label = (TextView) itemView.findViewById(R.id.tv_item_sku_attr_label);
            fl_item_sku_attr_values = (CustomFlowLayout) itemView.findViewById(R.id.fl_item_sku_attr_values);
        }
    }
}
