/*
 * Binds one shop row of the shopping cart in edit mode: a selection toggle, the shop name, an
 * optional coupon icon and a nested list of that shop's bundles drawn by a CartEditBundleAdapter.
 * Flipping the toggle pushes the new state down to every bundle and product of the shop, then
 * reports it through CartHelper.notifyCart with a payload built for that row's position. A partial
 * update that arrives as a Bundle payload either rebinds the whole row or refreshes only the
 * toggle and forwards the payload to the listed bundle rows of the nested adapter.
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
 * 购物车编辑模式下商铺层级Adapter
 */

public class CartEditShopAdapter extends BaseCartContentAdapter<WrappedCartShop, CartEditShopAdapter.ViewHolder>
{
    public CartEditShopAdapter(Context context, CartHelper helper)
    {
        super(context, helper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(inflateRoot(parent, R.layout.item_cart_shop_edit));
    }

    @Override
    protected void onBindStatistics(RecyclerView.ViewHolder holder, final int position)
    {
        ViewHolder cur = (ViewHolder) holder;

        // OnStateChangedListener会触发状态变更致使onStateChanged()执行, 需避免在此处回调
        final WrappedCartShop shop = dataSet.get(position);
        // The holder may be recycled, so its old listener is cleared before setOn; otherwise
        // setting the bound state would push a change for a different row back into
        // notifySelectedState.
        cur.ist_item_cart_shop_edit_toggle.setOnStateChangedListener(null);
        cur.ist_item_cart_shop_edit_toggle.setOn(shop.isSelected());
        // The listener captures the position this row was bound with; it is replaced on every
        // bind, so it always reports for the current row.
        cur.ist_item_cart_shop_edit_toggle.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener()
        {
            @Override
            public void onStateChanged(boolean on)
            {
                notifySelectedState(position, on);
            }
        });
    }

    /**
     * 部分更新
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
    {
        // No payload means a plain full refresh, which is handed to the superclass's bind.
        if (CheckUtil.isEmpty(payloads))
        {
            super.onBindViewHolder((ViewHolder) holder, position, payloads);
        }
        else if (payloads.get(0) instanceof Bundle)
        {
            Bundle payload = (Bundle) payloads.get(0);
            // "param_bundle" holds the positions of the changed bundle rows inside this shop's
            // nested list.
            int[] bundleIndexes = payload.getIntArray("param_bundle");

            // When CartHelper reports all bundles changed, the whole row is rebound instead of
            // being patched bundle by bundle.
            if (CartHelper.isAllChanged(bundleIndexes))
            {
                super.onBindViewHolder((ViewHolder) holder, position, payloads);
            }
            else
            {
                // Only the toggle is refreshed here; name and coupon icon are left as they are.
                onBindStatistics(holder, position);

                CartEditShopAdapter.ViewHolder cur = (CartEditShopAdapter.ViewHolder) holder;
                // Each listed index is refreshed in the nested adapter with the same payload, so
                // the bundle adapter can itself do a partial update. For example, indexes {0, 2}
                // refresh bundle rows 0 and 2 only.
                for (int i = 0; i < bundleIndexes.length; i++)
                {
                    cur.adapter.notifyItemChanged(bundleIndexes[i], payload);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        onBindStatistics(holder, position);
        ViewHolder cur = (ViewHolder) holder;

        final WrappedCartShop shop = dataSet.get(position);
        cur.tv_item_cart_shop_edit_name.setText(shop.shop.shopName);

        // The coupon icon is hidden with GONE rather than INVISIBLE, so it takes no space when the
        // shop has no coupon.
        if (shop.isHasCoupon())
        {
            cur.iv_item_cart_shop_edit_coupon.setVisibility(View.VISIBLE);
            cur.iv_item_cart_shop_edit_coupon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens the coupon center scoped to this shop through its sellerMemberNo; the
                    // shop is captured from the row as bound.
                    helper.navigate("com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity", new Intent().putExtra("scope",
                            "1003").putExtra("typeSign", shop.shop.sellerMemberNo));
                }
            });
        }
        else
        {
            cur.iv_item_cart_shop_edit_coupon.setVisibility(View.GONE);
        }
        // The nested adapter is created once per holder and only gets new data here, so rebinding
        // reuses it.
        cur.adapter.set(shop.list);
    }

    /**
     * 本层级数据变化, 通知上一层级
     *
     * @param isSelected
     *            开关的新状态
     */
    private void notifySelectedState(int position, boolean isSelected)
    {
        // This row's own state is set first, then the same value is copied down the whole tree.
        WrappedCartShop shop = dataSet.get(position);
        shop.setSelected(isSelected);

        // 不做差异化判断, 选中状态统一更改
        List<WrappedCartBundle> dataSet = shop.list;
        // Every bundle and every product is set to the same value with no check of its current
        // state; the local list shadows the adapter's dataSet field.
        for (int i = 0, bundleSize = dataSet.size(); i < bundleSize; i++)
        {
            WrappedCartBundle bundle = dataSet.get(i);
            bundle.setSelected(isSelected);

            for (int j = 0, proSize = bundle.list.size(); j < proSize; j++)
            {
                WrappedCartProduct product = bundle.list.get(j);
                product.setSelected(isSelected);
            }
        }
        // The cart is notified only after the whole shop subtree is updated, so the payload built
        // for this position reflects the final state.
        helper.notifyCart(helper.buildPayload(position));
    }

    /**
     * Inner class, so it uses the outer adapter's context and helper to build its own nested
     * bundle list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public IOSStyleToggle ist_item_cart_shop_edit_toggle;
        public TextView tv_item_cart_shop_edit_name;
        public RecyclerView rv_item_cart_shop_edit_bundle;
        public CartEditBundleAdapter adapter;

        public ImageView iv_item_cart_shop_edit_coupon;


        public ViewHolder(View rootView)
        {
            super(rootView);
            ist_item_cart_shop_edit_toggle = (IOSStyleToggle) rootView
                    .findViewById(R.id.ist_item_cart_shop_edit_toggle);
            tv_item_cart_shop_edit_name = (TextView) rootView.findViewById(R.id.tv_item_cart_shop_edit_name);
            rv_item_cart_shop_edit_bundle = (RecyclerView) rootView
                    .findViewById(R.id.rv_item_cart_shop_edit_bundle);
            iv_item_cart_shop_edit_coupon = (ImageView) rootView.findViewById(R.id.iv_item_cart_shop_edit_coupon);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            // The nested list is set up through fixNestedScroll with a vertical, non-reversed
            // LinearLayoutManager.
            BaseCartContentAdapter.fixNestedScroll(rv_item_cart_shop_edit_bundle, layoutManager);
            // Each holder owns one CartEditBundleAdapter that shares this adapter's CartHelper, so
            // changes from bundle rows go to the same cart.
            adapter = new CartEditBundleAdapter(context, helper);
            rv_item_cart_shop_edit_bundle.setAdapter(adapter);
        }
    }
}
