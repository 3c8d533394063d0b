/*
 * Binds the product rows inside one cart bundle: selection toggle, image, name, price, spec text,
 * quantity and purchase-limit label. Flipping the toggle writes the selection into the product
 * wrapper and sends the helper a payload for that row. Tapping the image asks the helper to open
 * the product detail screen with the goods id. The image shown is the first comma-separated entry
 * of goodsImg.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.IOSStyleToggle;

import java.util.List;

public class CartDisplayProductAdapter
        extends BaseCartContentAdapter<WrappedCartProduct,CartDisplayProductAdapter.ViewHolder> {
    public CartDisplayProductAdapter(Context context, CartHelper helper) {
        super(context, helper);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public IOSStyleToggle ist_item_cart_product_display_toggle;
        public ImageView iv_item_cart_product_display_photo;
        public TextView tv_item_cart_product_display_name;
        public TextView tv_item_cart_product_display_format;
        public TextView tv_item_cart_product_display_price;
        public TextView tv_item_cart_product_display_count;
        public TextView tv_item_cart_product_display_quota;

        public ViewHolder(View rootView) {
            super(rootView);

            ist_item_cart_product_display_toggle = (IOSStyleToggle)rootView.findViewById(R.id.ist_item_cart_product_display_toggle);
            iv_item_cart_product_display_photo = (ImageView)rootView.findViewById(R.id.iv_item_cart_product_display_photo);
            tv_item_cart_product_display_name = (TextView)rootView.findViewById(R.id.tv_item_cart_product_display_name);
            tv_item_cart_product_display_format = (TextView)rootView.findViewById(R.id.tv_item_cart_product_display_format);
            tv_item_cart_product_display_price = (TextView)rootView.findViewById(R.id.tv_item_cart_product_display_price);
            tv_item_cart_product_display_count = (TextView)rootView.findViewById(R.id.tv_item_cart_product_display_count);
            tv_item_cart_product_display_quota = (TextView)rootView.findViewById(R.id.tv_item_cart_product_display_quota);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_cart_product_display));
    }

    /**
     * Product rows have no header area, so there is nothing to bind here.
     */
    @Override
    protected void onBindStatistics(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty and non-empty payloads are both handed to the superclass.
        if (CheckUtil.isEmpty(payloads)) {
            //noinspection unchecked
            super.onBindViewHolder((ViewHolder)holder, position, payloads);
        } else {// 局部更新
            //noinspection unchecked
            super.onBindViewHolder((ViewHolder)holder, position, payloads);

            if (payloads.get(0) instanceof Bundle) {
                Bundle payload = (Bundle)payloads.get(0);
                payload.getIntArray("param_product");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cur = (ViewHolder)holder;
        final WrappedCartProduct data = dataSet.get(position);
        // 选中
        cur.ist_item_cart_product_display_toggle.setOnStateChangedListener(null);
        cur.ist_item_cart_product_display_toggle.setOn(data.isSelected());
        cur.ist_item_cart_product_display_toggle.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // Uses the position captured when this row was bound.
                notifySelectedState(position, isOn);
            }
        });
        // 商品图片
        ImageUtil.getInstance().setImage(context, data.product.goodsImg.split(",")[0]
                , cur.iv_item_cart_product_display_photo);

        cur.iv_item_cart_product_display_photo.setOnClickListener(new LazyOnClickListener() {

            @Override
            public void onLazyClick(View v) {
                // The detail screen receives only the goods id.
                Intent intent = new Intent().putExtra("goodsId", data.product.goodsId);
                helper.navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);

            }
        });
        // title
        cur.tv_item_cart_product_display_name.setText(data.product.goodsName);
        // price
        cur.tv_item_cart_product_display_price.setText(MoneyFormatter.formatYuanWithCNY(data.getCartPrice()));

        // format
        cur.tv_item_cart_product_display_format.setText(data.getFormatString());
        // count
        if (TextUtils.isEmpty(data.product.byCount)) {
            // Null clears old text on a reused row. A byCount of "3" displays as "x3".
            cur.tv_item_cart_product_display_count.setText(null);
        } else {
            cur.tv_item_cart_product_display_count.setText(String.format("x%s",data.product.byCount));
        }

        // 限购
        String restrictionNum = data.product.restrictionNum;
        // An empty or "0" limit hides the label; a limit of "2" shows "限购2件".
        if (TextUtils.isEmpty(restrictionNum) || "0".equals(restrictionNum)) {
            cur.tv_item_cart_product_display_quota.setVisibility(View.GONE);
        } else {
            cur.tv_item_cart_product_display_quota.setVisibility(View.VISIBLE);
            cur.tv_item_cart_product_display_quota.setText(String.format("限购%s件", restrictionNum));
        }
    }



    /**
     * Stores the new selection in the wrapper first, then sends the helper a payload built for
     * this position so it can refresh the cart.
     */
    private void notifySelectedState(int position, boolean isSelected) {
        WrappedCartProduct product = dataSet.get(position);
        product.setSelected(isSelected);

        helper.notifyCart(helper.buildPayload(position, product));
    }
}
