/*
 * Extends SKUPresenter with an entry point that sets up and sends the SKU request, and turns the
 * current selection into an add-to-cart request. It also stores an int SKU display type.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;

import com.telsaren.TddPay.bean.shop.product.ISkuViewConstant;
import com.telsaren.TddPay.iview.shop.product.ISKUView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddShopCart;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;

public class ProductSkuPresenter extends SKUPresenter implements ISkuViewConstant {
    private ReqAddShopCart reqAddShopCart;
    private int showSkuType = 0;

    public ProductSkuPresenter(Activity activity, ISKUView iView) {
        super(activity, iView);
    }

    /**
     * The SKU id, the request and the cache key (the request's goodsId) are all set before
     * requestSKU is called.
     */
    public void requestSku(String skuId, ReqFindGoodsFormat reqSKU) {
        setSkuId(skuId);
        setReq(reqSKU);
        setCacheKey(reqSKU.goodsId);
        requestSKU();
    }

    /**
     * Returns null when nothing is selected. Otherwise it refills one reused request; for example,
     * value 3 gives bycount "3". accessoryId is always "0".
     */
    public ReqAddShopCart getSelectResult(int value, String goodsId) {
        SKU sku = getSelection();
        if (sku != null) {
            String valueId1 = sku.valueId1;
            String valueId2 = sku.valueId2;
            if (null == reqAddShopCart)
                reqAddShopCart = new ReqAddShopCart();
            reqAddShopCart.goodsId = goodsId;
            reqAddShopCart.bycount = String.valueOf(value);
            reqAddShopCart.firValId = valueId1;
            reqAddShopCart.secValId = valueId2;
            reqAddShopCart.accessoryId = "0";
            return reqAddShopCart;
        } else {
            return null;
        }
    }

    public int getShowSkuType() {
        return showSkuType;
    }

    public void setShowSkuType(int showSkuType) {
        this.showSkuType = showSkuType;
    }
}
