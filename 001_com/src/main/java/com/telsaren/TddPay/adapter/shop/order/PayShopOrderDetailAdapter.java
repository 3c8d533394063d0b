/*
 * Lists the shops of an order, each row showing the shop name and a nested vertical list of that
 * shop's goods, drawn by PayOrderDetailGoodsAdapter. A tap on a goods row in any nested list is
 * forwarded to OnClickGoogsListener with that GoodsOrderInfo. A tap on the shop row goes to the
 * base adapter's item listener.
 */
package com.telsaren.TddPay.adapter.shop.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodsOrderInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.ShopZoneInfo;

public class PayShopOrderDetailAdapter extends BaseRecyclerAdapter<ShopZoneInfo, PayShopOrderDetailAdapter.ViewHolder> {

    /**
     * No null check at the call site: it must be set through setOnClickGoogs before any goods row
     * can be tapped.
     */
    private OnClickGoogsListener listener;

    public PayShopOrderDetailAdapter(Context context) {
        super(context);
    }

    public void setOnClickGoogs(OnClickGoogsListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_pay_shop_order_detail));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopZoneInfo info = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_item_pay_shop_order_detail_shop_name.setText(info.shopName);

        // A shop with no detail or an empty goods list gets a null adapter, so a recycled row does
        // not keep showing another shop's goods.
        if (info.ordersListDetail != null && info.ordersListDetail.goodsList.size() > 0) {
            // A fresh nested adapter is made on every bind and gets this row's goods list.
            PayOrderDetailGoodsAdapter adapter = new PayOrderDetailGoodsAdapter(context);
            vh.rv_item_pay_shop_order_detail.addItemDecoration(new SpaceItemDecoration(0, 0));
            vh.rv_item_pay_shop_order_detail.setLayoutManager(new LinearLayoutManager(context));
            vh.rv_item_pay_shop_order_detail.setAdapter(adapter);
            adapter.set(info.ordersListDetail.goodsList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View root, Object data, int position) {
                    // Converts the nested adapter's untyped item back to GoodsOrderInfo for the
                    // outer listener.
                    listener.onclick((GoodsOrderInfo) data);
                }
            });
        } else {
            vh.rv_item_pay_shop_order_detail.setAdapter(null);
        }

        setOnItemClick(vh.rootView, info, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_item_pay_shop_order_detail_shop_name;
        public RecyclerView rv_item_pay_shop_order_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_item_pay_shop_order_detail_shop_name = (TextView) itemView.findViewById(R.id.tv_item_pay_shop_order_detail_shop_name);
            rv_item_pay_shop_order_detail = (RecyclerView) itemView.findViewById(R.id.rv_item_pay_shop_order_detail);
        }
    }

    public interface OnClickGoogsListener {
        void onclick(GoodsOrderInfo info);
    }
}
