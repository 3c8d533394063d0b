/*
 * Shows the products of a bundle while the cart is in edit mode, each with a selection toggle, a
 * photo that opens the product detail page, a format label that opens a SKU dialog, and a quantity
 * editor wired by the base adapter's setNumberEditor. Changing the toggle updates the product's
 * selected flag and notifies the cart with a payload for this product. A confirmed SKU choice is
 * sent through helper.updateCart with a similar payload. Payload binds are always handed to the
 * base adapter with their payloads intact.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.app.Activity;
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
import com.telsaren.TddPay.common.view.widgets.numbereditor.ItemNumberEditor;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.IOSStyleToggle;
import com.telsaren.TddPay.view.dialog.CartSKUDialog;

import java.util.List;

/**
 * 购物车--编辑模式时展示的商品
 */
public class CartEditProductAdapter extends BaseCartProductAdapter<WrappedCartProduct, CartEditProductAdapter.ViewHolder> {



    /**
     * Holds the views of one product row in edit mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public IOSStyleToggle ist_item_cart_product_edit_toggle;
        public ImageView iv_item_cart_product_edit_photo;
        public TextView tv_item_cart_product_edit_format; //规格
        public ItemNumberEditor ine_item_cart_product_edit_count;

        public ViewHolder(View rootView) {
            super(rootView);
            ist_item_cart_product_edit_toggle = (IOSStyleToggle) rootView.findViewById(R.id.ist_item_cart_product_edit_toggle);
            iv_item_cart_product_edit_photo = (ImageView) rootView.findViewById(R.id.iv_item_cart_product_edit_photo);
            tv_item_cart_product_edit_format = (TextView) rootView.findViewById(R.id.tv_item_cart_product_edit_format);
            ine_item_cart_product_edit_count = (ItemNumberEditor) rootView.findViewById(R.id.ine_item_cart_product_edit_count);
        }
    }

    /**
     * One request object per adapter, shared by every row. Its goodsId is overwritten on each
     * format click just before the dialog opens, so it always refers to the most recently clicked
     * product.
     */
    private ReqFindGoodsFormat reqSKU = new ReqFindGoodsFormat();
    private ReqUpdateShopCart reqUpdate = new ReqUpdateShopCart();

    public CartEditProductAdapter(Context context, CartHelper helper) {
        super(context, helper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_cart_product_edit));
    }

    /**
     * Product rows have no separate statistics part; the whole row is rebound in onBindViewHolder.
     */
    @Override
    protected void onBindStatistics(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Both empty and non-empty payload lists go to the base adapter, which decides how the row is
     * redrawn.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (CheckUtil.isEmpty(payloads)) {
            super.onBindViewHolder((ViewHolder)holder, position, payloads);
        } else {
            super.onBindViewHolder((ViewHolder)holder, position, payloads);
            if(payloads.get(0) instanceof Bundle){
                Bundle payload = (Bundle) payloads.get(0);
                payload.getIntArray("param_product");

            }
        }
    }

    /**
     * Full bind of a product row: toggle, photo, format label, then quantity editor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cur = (ViewHolder)holder;
        final WrappedCartProduct data = dataSet.get(position);

        // Detaches the old listener before restoring the state, so a recycled holder's previous
        // listener cannot react to the data being applied.
        cur.ist_item_cart_product_edit_toggle.setOnStateChangedListener(null);
        cur.ist_item_cart_product_edit_toggle.setOn(data.isSelected());
        cur.ist_item_cart_product_edit_toggle.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                notifySelectedState(position,isOn);
            }
        });
        // goodsImg holds comma-separated entries and only the first is loaded. For example,
        // "a.jpg,b.jpg" loads "a.jpg", and a value with no comma is loaded whole.
        ImageUtil.getInstance().setImage(context,data.product.goodsImg.split(",")[0],cur.iv_item_cart_product_edit_photo);

        cur.iv_item_cart_product_edit_photo.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                Intent intent = new Intent().putExtra("goodsId",data.product.goodsId);
                helper.navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",intent);
            }
        });

        String formatString = data.getFormatString();
        // TextUtils.isEmpty covers both null and "". Visibility is set in both branches because
        // holders are recycled.
        if(TextUtils.isEmpty(formatString)){
            cur.tv_item_cart_product_edit_format.setVisibility(View.GONE);
        }else{
            cur.tv_item_cart_product_edit_format.setText(formatString);
            cur.tv_item_cart_product_edit_format.setVisibility(View.VISIBLE);
        }

        cur.tv_item_cart_product_edit_format.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                reqSKU.goodsId = data.product.goodsId;
                // The context is cast to Activity for DialogManager, so this adapter must be
                // created with an Activity context.
                DialogManager.get((Activity)context,CartSKUDialog.class).showSKU(reqSKU,data, new CartSKUDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(ReqUpdateShopCart result) {
                        // A null result means nothing was submitted. Only a real result is sent to
                        // updateCart, along with a payload for this product at its bound position.
                        if(result != null){
                            Bundle bundle = helper.buildPayload(position,data);
                            helper.updateCart(result,bundle);
                        }
                    }
                });
            }
        });

        // Hands the quantity editor to the base adapter's setNumberEditor with this row's position
        // and data.
        setNumberEditor(position,cur.ine_item_cart_product_edit_count,data);
    }

    /**
     * Unlike the shop level, this changes only this product's flag, then notifies the cart with a
     * payload built from the position and the product.
     */
    private void notifySelectedState(int position,boolean isSelected){
        WrappedCartProduct product = dataSet.get(position);
        product.setSelected(isSelected);
        helper.notifyCart(helper.buildPayload(position,product));
    }
}
