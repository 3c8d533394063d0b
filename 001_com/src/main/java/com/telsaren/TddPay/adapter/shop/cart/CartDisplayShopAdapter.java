/*
 * Lists the shops in the cart's display mode, one row per shop, with the shop name, an optional
 * coupon icon, a select-all toggle and a nested vertical list of the shop's bundles. Each row's
 * holder owns a CartDisplayBundleAdapter that is created once and refilled on every full bind.
 * Turning a shop's toggle on or off pushes the same selected flag down to each of its bundles and
 * products, then asks the helper to refresh the cart with a payload built for that shop position.
 * Partial refreshes arrive as a Bundle payload whose "param_bundle" array names the nested bundle
 * rows to redraw.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartBundle;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartShop;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.IOSStyleToggle;

import java.util.List;

/**
 * 购物车--展示时的店铺
 */
public class CartDisplayShopAdapter extends BaseCartContentAdapter<WrappedCartShop, CartDisplayShopAdapter.ViewHolder> {

    private static final String FORMAT_SHOP_COUNT = "共%d件,  小计:";
    private static final String TAG = "CartDisplayShopAdapter";

    /**
     * Passes the context and cart helper to the base adapter; the binding code below reads its
     * context, helper and dataSet.
     */
    public CartDisplayShopAdapter(Context context, CartHelper helper) {
        super(context, helper);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_cart_shop_display));
    }
    /**
     * Rebinds only the shop toggle, so that a partial refresh can update the selection state
     * without redrawing the name, the coupon icon or the nested list.
     */
    @Override
    protected void onBindStatistics(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cur = (ViewHolder)holder;
        WrappedCartShop shop = dataSet.get(position);

        // The old listener is removed before setOn so that restoring the state from the data
        // cannot call back into a listener left from an earlier binding of this recycled holder
        // and cascade selection a second time.
        cur.ist_item_cart_shop_display_toggle.setOnStateChangedListener(null);
        cur.ist_item_cart_shop_display_toggle.setOn(shop.isSelected());
        cur.ist_item_cart_shop_display_toggle.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                notifySelectedState(position,isOn);
            }
        });
    }
    /**
     * Chooses between a full rebind and a partial one based on the first payload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payloads, the base adapter's handling is used.
        if (CheckUtil.isEmpty(payloads)) {
            super.onBindViewHolder((ViewHolder)holder, position, payloads);
        } else {
            // Only a Bundle payload is handled. Any other payload type leaves the row untouched.
            if(payloads.get(0) instanceof Bundle){
                Bundle payload = (Bundle) payloads.get(0);
                int[] bundleIndexes = payload.getIntArray("param_bundle");
                // Example: if the payload lists {0, 2} and isAllChanged is false, only the toggle
                // is rebound and nested bundle rows 0 and 2 are notified with the same payload, so
                // they can apply their own partial update.
                if(CartHelper.isAllChanged(bundleIndexes)){
                    super.onBindViewHolder((ViewHolder)holder, position, payloads);
                }else{
                    onBindStatistics(holder,position);
                    ViewHolder cur = (ViewHolder) holder;
                    for (int i = 0; i < bundleIndexes.length; i++) {
                        cur.adapter.notifyItemChanged(bundleIndexes[i], payload);
                    }
                }
            }
        }
    }

    /**
     * Full bind: toggle first, then name, coupon icon and the nested bundle list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindStatistics(holder,position);
        ViewHolder cur = (ViewHolder) holder;

        final WrappedCartShop shop = dataSet.get(position);
        cur.tv_item_cart_shop_display_name.setText(shop.shop.shopName);

        // The icon is hidden explicitly in the else branch because holders are recycled, and a
        // holder last used for a shop with coupons would otherwise keep showing it.
        if(shop.isHasCoupon()){
            cur.iv_item_cart_shop_display_coupon.setVisibility(View.VISIBLE);
            cur.iv_item_cart_shop_display_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the coupon center with scope "1003" and the shop's sellerMemberNo as
                    // typeSign.
                    helper.navigate("com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity", new Intent().putExtra("scope", "1003")
                            .putExtra("typeSign", shop.shop.sellerMemberNo));
                }
            });
        }else{
            cur.iv_item_cart_shop_display_coupon.setVisibility(View.GONE);
        }

        // Hands this shop's bundle list to the holder's nested adapter.
        cur.adapter.set(shop.list);
    }
    /**
     * Cascades one selection value from the shop to every bundle and every product under it, then
     * sends a single cart notification for the shop position once all the flags are set.
     */
    private void notifySelectedState(int position, boolean isSelected) {
        WrappedCartShop shop = dataSet.get(position);
        shop.setSelected(isSelected);

        List<WrappedCartBundle> dataSet = shop.list;
        for (int i = 0, bundleSize = dataSet.size(); i < bundleSize; i++) {
            WrappedCartBundle bundle = dataSet.get(i);
            bundle.setSelected(isSelected);

            for (int j = 0, productSize = bundle.list.size(); j < productSize; j++) {
                WrappedCartProduct product = bundle.list.get(j);
                product.setSelected(isSelected);
            }
        }
        helper.notifyCart(helper.buildPayload(position));
    }

    /**
     * An inner class, so it can use the outer adapter's context and helper when building its
     * nested bundle adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public IOSStyleToggle ist_item_cart_shop_display_toggle;
        public TextView tv_item_cart_shop_display_name;
        public RecyclerView rv_item_cart_shop_display_bundle;
        public CartDisplayBundleAdapter adapter;
        public TextView tv_item_cart_shop_display_count;
        public TextView tv_item_cart_shop_display_amount;
        public ImageView iv_item_cart_shop_display_coupon;

        public ViewHolder(View rootView) {
            super(rootView);

            ist_item_cart_shop_display_toggle = (IOSStyleToggle)rootView.findViewById(R.id.ist_item_cart_shop_display_toggle);
            tv_item_cart_shop_display_name = (TextView)rootView.findViewById(R.id.tv_item_cart_shop_display_name);
            rv_item_cart_shop_display_bundle = (RecyclerView)rootView.findViewById(R.id.rv_item_cart_shop_display_bundle);
            iv_item_cart_shop_display_coupon = (ImageView) rootView.findViewById(R.id.iv_item_cart_shop_display_coupon);

            // Builds a vertical, non-reversed layout manager and passes it with the nested list to
            // the base adapter's fixNestedScroll.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
            fixNestedScroll(rv_item_cart_shop_display_bundle,layoutManager);

            adapter = new CartDisplayBundleAdapter(context,helper);
            rv_item_cart_shop_display_bundle.setAdapter(adapter);
        }
    }
}
