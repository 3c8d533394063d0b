/*
 * Carries the fields for updating one cart item: goods, two attribute values, the cart id and the
 * quantity.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsId", "firValId", "secValId", "cartId", "buyCount"})
public class ReqUpdateShopCart {
    public String goodsId;
    public String firValId;
    public String secValId;
    public String cartId;
    public String buyCount;

    // Leaves all five fields null so they can be assigned one by one.
    public ReqUpdateShopCart() {

    }

    // Arguments map by position to goodsId, firValId, secValId, cartId and buyCount, which is the
    // @ReqParam order.
    public ReqUpdateShopCart(String goodsId, String firstAttributeSelectedValue,
                             String secondAttributeSelectedValue, String shoppingCartID,
                             String productQuantity) {
        this.goodsId = goodsId;
        this.firValId = firstAttributeSelectedValue;
        this.secValId = secondAttributeSelectedValue;
        this.cartId = shoppingCartID;
        this.buyCount = productQuantity;
    }
}
