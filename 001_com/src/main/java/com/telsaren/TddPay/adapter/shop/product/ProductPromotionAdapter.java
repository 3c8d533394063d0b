/*
 * Renders a list of ActivityMessage entries, one row from item_product_promotion each, showing a
 * promotion type label and the privilege text. Each row is passed to the base adapter's
 * setOnItemClick with its model and position.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;

/**
 * 促销活动
 */
public class ProductPromotionAdapter extends BaseRecyclerAdapter<ActivityMessage,ProductPromotionAdapter.ViewHolder> {

    public ProductPromotionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_product_promotion));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActivityMessage model = dataSet.get(position);
        // Only a shopActivityType of exactly "1001" shows 满减. Every other value, including null,
        // falls through to 满增, because TextUtils.equals treats null as unequal to "1001".
        if ((TextUtils.equals("1001",model.shopActivityType))){
            (((ViewHolder) holder).tv_product_promotion_type).setText("满减");
        }else{
            (((ViewHolder) holder).tv_product_promotion_type).setText("满增");
        }
        (((ViewHolder) holder).tv_product_promotion_subtract).setText(model.privilege);
        // The whole row view is the click target, and it is passed with the full ActivityMessage
        // rather than a single field.
        setOnItemClick(((ViewHolder) holder).itemView,model,position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_product_promotion_type;
        private TextView tv_product_promotion_subtract;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_product_promotion_type = (TextView) itemView.findViewById(R.id.tv_product_promotion_type);
            tv_product_promotion_subtract = (TextView) itemView.findViewById(R.id.tv_product_promotion_subtract);
        }
    }
}
