/*
 * Renders the cart grouped into promotion bundles. Each row picks a sale, bonus or general layout
 * by the bundle's promo type and owns a nested CartDisplayProductAdapter for that bundle's
 * products. A full bind fills the promo header through onBindStatistics and replaces the nested
 * product list. A Bundle payload naming product indexes refreshes only the header and those nested
 * rows. Bonus headers also look up gifts by matching the bundle rule, in hundredths and as text,
 * against the tiers of the first product's first activity.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.bean.shop.cart.IPromoConstant;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartBundle;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.CartAccessory;
import com.telsaren.TddPay.mobile.bean.xml.response.CartActFps;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProductPromo;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

public class CartDisplayBundleAdapter
        extends BaseCartContentAdapter<WrappedCartBundle,RecyclerView.ViewHolder>
        implements IPromoConstant {
    /**
     * Unused here.
     */
    private static final String TAG = "CartDisplayBundleAdapter";

    public CartDisplayBundleAdapter(Context context, CartHelper helper) {
        super(context, helper);
    }

    /**
     * The view type is the promo type itself, so onCreateViewHolder can switch on the same
     * constants.
     */
    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position).getPromoType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret;
        switch (viewType) {
            case TYPE_SALE:
                ret = new SaleViewHolder(inflateRoot(parent, R.layout.item_cart_bundle_sale));
                break;
            case TYPE_BONUS:
                ret = new BonusViewHolder(inflateRoot(parent, R.layout.item_cart_bundle_bonus));
                break;
            // Any promo type other than sale or bonus gets the general layout, so the row still
            // shows a product list.
            default:
                ret = new GeneralViewHolder(inflateRoot(parent, R.layout.item_cart_bundle_general));
        }
        return ret;
    }

    /**
     * Builds the extras for the search list screen: the promo's activity id, type and texts, plus
     * fixed logo and searchType values.
     */
    private Intent genIntent(CartProductPromo promo, String name) {
        return new Intent()
                .putExtra("activity_id", promo.shopActivityTypeId)
                .putExtra("activity_type", promo.shopActivityType)
                .putExtra("privilegeInfo", promo.privilegeInfo)
                .putExtra("saleContent", promo.privilege)
                .putExtra("logo", "1012")
                .putExtra("searchType", "1001");
    }

    /**
     * A common base lets the bind paths reach the nested product adapter whatever the row's
     * layout.
     */
    private class BaseDisplayBundleViewHolder extends RecyclerView.ViewHolder {

        public BaseDisplayBundleViewHolder(View itemView) {
            super(itemView);
        }

        public CartDisplayProductAdapter adapter; // 内部列表
    }

    /**
     * Fills only the header area; general rows have none. Click listeners are set on every bind so
     * they capture the bundle at this position.
     */
    @Override
    protected void onBindStatistics(RecyclerView.ViewHolder holder, int position) {
        final WrappedCartBundle bundle = dataSet.get(position);
        switch (bundle.getPromoType()) {
            case TYPE_SALE:
                SaleViewHolder saleViewHolder = (SaleViewHolder)holder;

                saleViewHolder.tv_item_cart_bundle_sale_condition.setText(CartHelper.getPromoTip(bundle));
                saleViewHolder.ll_item_cart_bundle_sale_tag.setOnClickListener(new LazyOnClickListener() {
                    @Override
                    public void onLazyClick(View v) {
                        helper.navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity"
                                , genIntent(bundle.getPromo(), "满减"));
                    }
                });
                break;
            case TYPE_BONUS:
                BonusViewHolder bonusViewHolder = (BonusViewHolder)holder;

                bonusViewHolder.tv_item_cart_bundle_bonus_condition.setText(CartHelper.getPromoTip(bundle));
                bonusViewHolder.ll_item_cart_bundle_bonus_tag.setOnClickListener(new LazyOnClickListener() {
                    @Override
                    public void onLazyClick(View v) {
                        helper.navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity"
                                , genIntent(bundle.getPromo(), "满赠"));

                    }
                });

                // A rule level of -1 hides the gift list and skips the tier lookup.
                int ruleLevel = bundle.getRuleLevel();
                if (-1 == ruleLevel) {
                    bonusViewHolder.rv_item_cart_bundle_bonus_bonus.setVisibility(View.GONE);
                    break;
                }

                double rule = bundle.getRule();
                // The rule is turned into rounded hundredths so it can be compared with totalMoney
                // as a string; for example, a rule of 99.5 gives the key "9950".
                String key = String.valueOf(Math.round(rule * 100));

                // Assumes the bundle has at least one product and that this product has at least
                // one activity.
                List<CartActFps> actFpslist = bundle.list.get(0).product.activityList.get(0).actFpslist;

                boolean matched = false;
                if (!CheckUtil.isEmpty(actFpslist)) {
                    // The loop does not stop at the first match. If several tiers match, the gift
                    // list shows the last one, and matched stays true.
                    for (int i = 0; i < actFpslist.size(); i++) {
                        CartActFps cartActFps = actFpslist.get(i);

                        if (TextUtils.equals(key, cartActFps.totalMoney)) {
                            List<CartAccessory> goodslist = cartActFps.goodslist;
                            bonusViewHolder.accessoryAdapter.set(goodslist);
                            matched = true;
                        }

                    }
                }

                // The gift list is shown only when a tier matched, so rows that are reused do not
                // keep old gifts visible.
                bonusViewHolder.rv_item_cart_bundle_bonus_bonus.setVisibility(matched ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Partial-update entry. Empty payloads go to the superclass; otherwise only the first payload
     * is inspected.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (CheckUtil.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {// 局部更新
            // A payload that is not a Bundle leaves the row untouched.
            if (payloads.get(0) instanceof Bundle) {
                Bundle payload = (Bundle)payloads.get(0);
                int[] productIndexes = payload.getIntArray("param_product");

                // When the helper reports that every product changed, the row gets the same
                // handling as an empty payload.
                if (CartHelper.isAllChanged(productIndexes)) {
                    super.onBindViewHolder(holder, position, payloads);
                } else {

                    onBindStatistics(holder, position);

                    BaseDisplayBundleViewHolder cur = (BaseDisplayBundleViewHolder)holder;

                    // Each named product index is refreshed in the nested list with the same
                    // payload, so those inner rows take their own partial path.
                    for (int i = 0; i < productIndexes.length; i++) {
                        cur.adapter.notifyItemChanged(productIndexes[i], payload);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindStatistics(holder, position);

        BaseDisplayBundleViewHolder cur = (BaseDisplayBundleViewHolder)holder;
        WrappedCartBundle data = dataSet.get(position);

        // Replacing the nested list through set redraws every product row in this bundle.
        cur.adapter.set(data.list);
    }

    /**
     * Layout for bundles with no sale or bonus promo: a product list only.
     */
    public class GeneralViewHolder extends  BaseDisplayBundleViewHolder {
        public RecyclerView rv_item_cart_bundle_general_products;

        public GeneralViewHolder(View rootView) {
            super(rootView);
            rv_item_cart_bundle_general_products = (RecyclerView)rootView.findViewById(R.id.rv_item_cart_bundle_general_products);

            // Each holder creates its own nested adapter, sharing this adapter's context and
            // helper. Products are spaced 12dp apart.
            adapter = new CartDisplayProductAdapter(context, helper);
            rv_item_cart_bundle_general_products.setAdapter(adapter);
            rv_item_cart_bundle_general_products.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(12)));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            fixNestedScroll(rv_item_cart_bundle_general_products, layoutManager);
        }
    }

    /**
     * Sale bundle layout: condition text, a tappable tag and the product list.
     */
    public class SaleViewHolder extends BaseDisplayBundleViewHolder {

        public TextView tv_item_cart_bundle_sale_condition;
        public LinearLayout ll_item_cart_bundle_sale_tag;
        public RecyclerView rv_item_cart_bundle_sale_products;

        public SaleViewHolder(View rootView) {
            super(rootView);
            tv_item_cart_bundle_sale_condition = (TextView)rootView.findViewById(R.id.tv_item_cart_bundle_sale_condition);
            ll_item_cart_bundle_sale_tag = (LinearLayout)rootView.findViewById(R.id.ll_item_cart_bundle_sale_tag);
            rv_item_cart_bundle_sale_products = (RecyclerView)rootView.findViewById(R.id.rv_item_cart_bundle_sale_products);

            adapter = new CartDisplayProductAdapter(context, helper);
            rv_item_cart_bundle_sale_products.setAdapter(adapter);
            rv_item_cart_bundle_sale_products.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(12)));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            fixNestedScroll(rv_item_cart_bundle_sale_products, layoutManager);
        }
    }

    /**
     * Bonus bundle layout: condition text, a tappable tag, the product list and a gift list.
     */
    public class BonusViewHolder extends BaseDisplayBundleViewHolder {

        public TextView tv_item_cart_bundle_bonus_condition;
        public LinearLayout ll_item_cart_bundle_bonus_tag;
        public RecyclerView rv_item_cart_bundle_bonus_products;
        public RecyclerView rv_item_cart_bundle_bonus_bonus;
        public CartDisplayAccessoryAdapter accessoryAdapter;

        public BonusViewHolder(View rootView) {
            super(rootView);
            tv_item_cart_bundle_bonus_condition = (TextView)rootView.findViewById(R.id.tv_item_cart_bundle_bonus_condition);
            ll_item_cart_bundle_bonus_tag = (LinearLayout)rootView.findViewById(R.id.ll_item_cart_bundle_bonus_tag);
            rv_item_cart_bundle_bonus_products = (RecyclerView)rootView.findViewById(R.id.rv_item_cart_bundle_bonus_products);
            rv_item_cart_bundle_bonus_bonus = (RecyclerView)rootView.findViewById(R.id.rv_item_cart_bundle_bonus_bonus);// 赠品列表
            adapter = new CartDisplayProductAdapter(context, helper);
            rv_item_cart_bundle_bonus_products.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            fixNestedScroll(rv_item_cart_bundle_bonus_products, layoutManager);
            // Only the product list gets the 12dp spacing; the gift list has no decoration.
            rv_item_cart_bundle_bonus_products.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(12)));

            // The gift list has its own accessory adapter, filled from the matched tier in
            // onBindStatistics.
            accessoryAdapter = new CartDisplayAccessoryAdapter(context);
            rv_item_cart_bundle_bonus_bonus.setAdapter(accessoryAdapter);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            fixNestedScroll(rv_item_cart_bundle_bonus_bonus, layoutManager1);
        }
    }
}
