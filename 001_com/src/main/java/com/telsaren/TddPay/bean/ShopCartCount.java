/*
 * Adds one shopping-cart item count, kept as text, to the fields inherited from ShopTrade; parse
 * it before any arithmetic.
 */
package com.telsaren.TddPay.bean;

/**
 * app启动时请求统计购物车商品数量的接口的出参bean
 *
 */
public class ShopCartCount extends ShopTrade{

	private static final long serialVersionUID = 2351864823050599368L;
	
	private String shopCartCount;//购物车

	public String getShopCartCount() {
		return shopCartCount;
	}

	public void setShopCartCount(String shopCartCount) {
		this.shopCartCount = shopCartCount;
	}
}
