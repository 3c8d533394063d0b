/*
 * Describes a change to one shopping-cart line: the goods, its two specification values, the cart
 * entry and the new count.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsId", "firValId", "secValId", "cartId", "buyCount"})
public class ReqUpdateShopCart {
	public String goodsId;
	public String firValId;
	public String secValId;
	public String cartId;
	public String buyCount;
	
	// Lets callers build an empty request and then assign the fields one by one.
	public ReqUpdateShopCart() {
		super();
	}
	
	// Fills all five fields in one step, in the same order that ReqParam lists them.
	public ReqUpdateShopCart(String goodsId, String firValId, String secValId, String cartId, String buyCount) {
		super();
		this.goodsId = goodsId;
		this.firValId = firValId;
		this.secValId = secValId;
		this.cartId = cartId;
		this.buyCount = buyCount;
	}
}
