/*
 * Lets a cart item change its style and quantity on top of SKUPresenter. setProduct seeds the base
 * presenter with the item's SKU id, its count and its cart id as the cache key. getResult then
 * compares the current selection and number with the item to build an update request. setProduct
 * must run first, because getResult reads the stored item.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.iview.shop.product.ISKUView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;

/**
 * 购物车中款式选择变更
 */
public class CartSKUPresenter extends SKUPresenter {

    private WrappedCartProduct product;

    public CartSKUPresenter(Activity activity, ISKUView iView) {
        super(activity, iView);
    }

    public WrappedCartProduct getProduct() {
        return product;
    }

    public void setProduct(WrappedCartProduct product) {
        this.product = product;
        setSkuId(product.product.gfpID);
        setCount(product.getCount());
        setCacheKey(product.product.cartId);
    }

    public ReqUpdateShopCart getResult(int currentNumber) {
        int prevCount = product.getCount();
        String prevValueId1 = product.product.hvOne;
        String prevValueId2 = product.product.hvTwo;

        SKU selected = getSelection();
        if (selected == null) {
                return null;
        } else {
            String valueId1 = selected.valueId1;
            String valueId2 = selected.valueId2;
            // TextUtils.equals counts two nulls as equal. Example: with an item count of 2 and
            // unchanged values, currentNumber 2 gives null, while currentNumber 3 gives a request
            // with quantity "3".
            if (currentNumber == prevCount &&
                    TextUtils.equals(prevValueId1, valueId1) &&
                    TextUtils.equals(prevValueId2, valueId2)) {    //无任何变更的话，返回null
                return null;
            } else {
                return new ReqUpdateShopCart(product.product.goodsId,
                        valueId1, valueId2, product.product.cartId, String.valueOf(currentNumber));
            }
        }
    }
}
