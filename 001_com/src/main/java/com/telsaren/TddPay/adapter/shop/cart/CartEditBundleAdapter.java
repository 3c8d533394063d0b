/*
 * Lays out the bundles inside one shop while the cart is in edit mode, using one of three layouts
 * chosen by the bundle's promo type: sale, bonus or general. Every holder owns a
 * CartEditProductAdapter for the bundle's products. onBindStatistics fills in the promo header,
 * which is the condition text plus a tag whose click opens a search list built from the promo. The
 * full bind also hands the product list to the nested adapter. A Bundle payload carrying
 * "param_product" indexes either triggers a full rebind or redraws the header and only the listed
 * product rows.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.bean.shop.cart.IPromoConstant;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartBundle;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProductPromo;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

/**
 * 购物车--编辑模式时组合
 */

public class CartEditBundleAdapter extends BaseCartContentAdapter<WrappedCartBundle, RecyclerView.ViewHolder> implements IPromoConstant {

    /**
     * A common parent for the three holders, so the binding code can reach the nested product
     * adapter without knowing which layout is in use. Every subclass assigns adapter in its
     * constructor.
     */
    private class BaseEditBundleViewHolder extends RecyclerView.ViewHolder {
        public CartEditProductAdapter adapter;

        public BaseEditBundleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 赠品
     */
    public class BonusViewHolder extends BaseEditBundleViewHolder {
        public TextView tv_item_cart_bundle_bonus_condition;

        public LinearLayout ll_item_cart_bundle_bonus_tag;
        public RecyclerView rv_item_cart_bundle_bonus_products;

        public RecyclerView rv_item_cart_bundle_bonus_bonus;
        public CartDisplayAccessoryAdapter accessoryAdapter;

        /**
         * Wires the nested product list with a vertical layout manager and 12dp of spacing between
         * items.
         */
        public BonusViewHolder(View rootView) {
            super(rootView);

            tv_item_cart_bundle_bonus_condition = (TextView) rootView.findViewById(R.id.tv_item_cart_bundle_bonus_condition);
            ll_item_cart_bundle_bonus_tag = (LinearLayout) rootView.findViewById(R.id.ll_item_cart_bundle_bonus_tag);
            rv_item_cart_bundle_bonus_products = (RecyclerView) rootView.findViewById(R.id.rv_item_cart_bundle_bonus_products);
            rv_item_cart_bundle_bonus_bonus = (RecyclerView) rootView.findViewById(R.id.rv_item_cart_bundle_bonus_bonus);

            adapter = new CartEditProductAdapter(context, helper);
            rv_item_cart_bundle_bonus_products.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            fixNestedScroll(rv_item_cart_bundle_bonus_products, layoutManager);
            rv_item_cart_bundle_bonus_products.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(12)));
        }
    }

    /**
     * 满减
     */
    public class SaleViewHolder extends BaseEditBundleViewHolder {
        public TextView tv_item_cart_bundle_sale_condition;

        public LinearLayout ll_item_cart_bundle_sale_tag;
        public RecyclerView rv_item_cart_bundle_sale_products;

        /**
         * Same product-list setup as the bonus holder: its own edit adapter, 12dp spacing and a
         * vertical nested layout.
         */
        public SaleViewHolder(View rootView) {
            super(rootView);

            tv_item_cart_bundle_sale_condition = (TextView) rootView.findViewById(R.id.tv_item_cart_bundle_sale_condition);
            ll_item_cart_bundle_sale_tag = (LinearLayout) rootView.findViewById(R.id.ll_item_cart_bundle_sale_tag);
            rv_item_cart_bundle_sale_products = (RecyclerView) rootView.findViewById(R.id.rv_item_cart_bundle_sale_products);

            adapter = new CartEditProductAdapter(context, helper);
            rv_item_cart_bundle_sale_products.setAdapter(adapter);

            rv_item_cart_bundle_sale_products.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(12)));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            fixNestedScroll(rv_item_cart_bundle_sale_products, layoutManager);
        }
    }

    /**
     * 普通
     */
    public class GeneralViewHolder extends BaseEditBundleViewHolder {
        public RecyclerView rv_item_cart_bundle_general_products;

        public GeneralViewHolder(View rootView) {
            super(rootView);

            rv_item_cart_bundle_general_products = (RecyclerView) rootView.findViewById(R.id.rv_item_cart_bundle_general_products);
            adapter = new CartEditProductAdapter(context, helper);

            rv_item_cart_bundle_general_products.setAdapter(adapter);

            rv_item_cart_bundle_general_products.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(12)));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            fixNestedScroll(rv_item_cart_bundle_general_products, layoutManager);
        }
    }

    private static final String TAG = "CartEditBundleAdapter";

    public CartEditBundleAdapter(Context context, CartHelper helper) {
        super(context, helper);
    }

    /**
     * The bundle's promo type doubles as the view type, so the same value picks the holder in
     * onCreateViewHolder and the branch in onBindStatistics, and the casts there match.
     */
    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position).getPromoType();
    }

    /**
     * Example: a bundle of type TYPE_BONUS inflates item_cart_bundle_bonus. Any value other than
     * TYPE_SALE or TYPE_BONUS falls through to the general layout.
     */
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
            default:
                ret = new GeneralViewHolder(inflateRoot(parent, R.layout.item_cart_bundle_general));
                break;
        }
        return ret;
    }

    /**
     * Copies the promo's type id, type, privilegeInfo and privilege (as saleContent) into the
     * extras, and adds the fixed values logo "1012" and searchType "1001".
     */
    private Intent genIntent(CartProductPromo promo, String name) {
        return new Intent().putExtra("activity_id", promo.shopActivityTypeId)
                .putExtra("activity_type", promo.shopActivityType)
                .putExtra("privilegeInfo", promo.privilegeInfo)
                .putExtra("saleContent", promo.privilege)
                .putExtra("logo", "1012")
                .putExtra("searchType", "1001");
    }

    /**
     * Fills in the promo header for sale and bonus bundles. The switch mirrors getItemViewType, so
     * each cast matches the holder that was created for this position.
     */
    @Override
    protected void onBindStatistics(RecyclerView.ViewHolder holder, int position) {

        final WrappedCartBundle bundle = dataSet.get(position);
        switch (bundle.getPromoType()) {
            case TYPE_SALE:
                SaleViewHolder saleViewHolder = ((SaleViewHolder) holder);
                // A missing promo gets empty text instead of being skipped, which clears any text
                // left by a recycled holder.
                if (bundle.getPromo() == null) {
                    saleViewHolder.tv_item_cart_bundle_sale_condition.setText("");
                } else {
                    saleViewHolder.tv_item_cart_bundle_sale_condition.setText(bundle.getPromo().privilege);
                }

                // The click checks getPromo again at click time, and does nothing if the captured
                // bundle has no promo.
                saleViewHolder.ll_item_cart_bundle_sale_tag.setOnClickListener(new LazyOnClickListener() {
                    @Override
                    public void onLazyClick(View v) {
                        if (bundle.getPromo() == null) {
                            return;
                        }
                        helper.navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity", genIntent(bundle.getPromo(), "满减"));
                    }
                });
                break;

            case TYPE_BONUS:
                BonusViewHolder bonusViewHolder = ((BonusViewHolder) holder);
                if (bundle.getPromo() == null) {
                    bonusViewHolder.tv_item_cart_bundle_bonus_condition.setText("");
                } else {
                    bonusViewHolder.tv_item_cart_bundle_bonus_condition.setText(bundle.getPromo().privilege);
                }
                // Same click behaviour as the sale tag, opening the same search list.
                bonusViewHolder.ll_item_cart_bundle_bonus_tag.setOnClickListener(new LazyOnClickListener() {
                    @Override
                    public void onLazyClick(View v) {
                        if (bundle.getPromo() == null) {
                            return;
                        }
                        helper.navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity", genIntent(bundle.getPromo(), "满赠"));
                    }
                });
                // The bonus sub-list is hidden on every bind, so it never shows for a recycled
                // holder.
                bonusViewHolder.rv_item_cart_bundle_bonus_bonus.setVisibility(View.GONE);
                break;
            // General bundles have no header, so there is nothing to update here.
            default:
                break;
        }
    }

    /**
     * Same partial-refresh scheme as the shop adapter, but the index array names product rows
     * inside this bundle.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (CheckUtil.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.get(0) instanceof Bundle) {
                Bundle payload = (Bundle) payloads.get(0);
                int[] productIndexes = payload.getIntArray("param_product");
                // Example: indexes {1} with isAllChanged false rebind the header and notify only
                // product row 1, passing the same payload down.
                if (CartHelper.isAllChanged(productIndexes)) {
                    super.onBindViewHolder(holder, position, payloads);
                } else {
                    onBindStatistics(holder, position);
                    BaseEditBundleViewHolder cur = (BaseEditBundleViewHolder) holder;
                    for (int i = 0; i < productIndexes.length; i++) {
                        cur.adapter.notifyItemChanged(productIndexes[i], payload);
                    }
                }
            }
        }
    }

    /**
     * Full bind: header first, then the bundle's products go to the nested adapter. This works for
     * every layout because every holder extends BaseEditBundleViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindStatistics(holder, position);
        BaseEditBundleViewHolder cur = (BaseEditBundleViewHolder) holder;
        final WrappedCartBundle bundle = dataSet.get(position);

        cur.adapter.set(bundle.list);
    }
}
