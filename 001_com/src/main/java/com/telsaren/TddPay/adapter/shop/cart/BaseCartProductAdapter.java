/*
 * Adds quantity-editor wiring for one cart product to the cart base adapter. setNumberEditor caps
 * the editor from the product's stock and purchase limit. It shows the stored count without firing
 * the listener, then attaches a listener that asks the helper to update the cart when the user
 * picks a different count. Every such update reuses one request object. setStockState is an empty
 * hook.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.common.view.widgets.numbereditor.IItemNumberEditor;
import com.telsaren.TddPay.common.view.widgets.numbereditor.ItemNumberEditor;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;

public abstract class BaseCartProductAdapter<T,VH extends RecyclerView.ViewHolder>
        extends BaseCartContentAdapter<T,VH>{

    public BaseCartProductAdapter(Context context, CartHelper helper) {
        super(context, helper);
    }

    /** @param position 本条product所在position；
     *  @param data 数据封装体 */
    public void setNumberEditor(final int position,
                                ItemNumberEditor ine,
                                final WrappedCartProduct data) {
        ine.setEditMode(2);

        int count = data.getCount();
        int stockQuantity = data.getStockQuantity();
        int limit = data.getLimit();

        // Cap rules: an out-of-stock product is capped at 1, and a limit of 0 lets stock alone cap
        // the count. Otherwise the smaller of stock and limit wins; for example, stock 8 and limit
        // 5 give a max of 5.
        if (data.isOutOfStock()) {
            ine.setMax(1);
        } else if (limit == 0) {
            ine.setMax(stockQuantity);
        } else {
            ine.setMax(Math.min(stockQuantity, limit));
        }

        ine.setOnChangedListener(null);// 禁止在设置数量时触发监听

        ine.resetCurrentNumber(count);
        // The listener keeps the position and wrapper from this bind. Comparing against
        // data.getCount() means that moving back to the stored count sends no update.
        ine.setOnChangedListener(new IItemNumberEditor.OnChangedListener() {
            @Override
            public void onChanged(int last, int current) {
                if (data.getCount() != current) {
                    reqUpdate.buyCount = String.valueOf(current);
                    reqUpdate.goodsId = data.product.goodsId;
                    reqUpdate.cartId = data.product.cartId;
                    reqUpdate.firValId = data.product.hvOne;
                    reqUpdate.secValId = data.product.hvTwo;
                    // The payload built for this position is passed along with the request so the
                    // helper can refresh just the affected rows.
                    Bundle bundle = helper.buildPayload(position, data);
                    helper.updateCart(reqUpdate, bundle);
                }
            }
        });
    }

    /**
     * This single request object is shared by all rows of this adapter. Its fields are overwritten
     * just before each updateCart call.
     */
    private ReqUpdateShopCart reqUpdate = new ReqUpdateShopCart();

    public void setStockState(ImageView iv_state, WrappedCartProduct data) {}
}
