/*
 * Lists CouponsList entries as single lines of text. onCreateViewHolder inflates item_coupon_text,
 * and onBindViewHolder writes each entry's couponInfo into it. It then registers the base
 * adapter's item click for the whole row with that entry and its position.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.CouponsList;

public class CouponTextAdapter extends BaseRecyclerAdapter<CouponsList, CouponTextAdapter.ViewHolder> {

    public CouponTextAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_coupon_text));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsList model = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_coupon_text.setText(model.couponInfo);
        setOnItemClick(vh.itemView, model, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_coupon_text;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every later bind of that
            // holder, so binding never searches the view tree.
            tv_coupon_text = (TextView) itemView.findViewById(R.id.tv_coupon_text);
        }
    }
}
