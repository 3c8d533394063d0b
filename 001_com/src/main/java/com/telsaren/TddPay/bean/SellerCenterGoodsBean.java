/*
 * Holds a pair of values with getters only; goodsNum is a float that defaults to 0, and the price
 * is a string.
 */
package com.telsaren.TddPay.bean;

public class SellerCenterGoodsBean {

	private float goodsNum;
	private String goodsPrice;

	public float getGoodsNum() {
		return goodsNum;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}
}
