/*
 * Holds an image, title and member price as strings, exposed through getters only.
 */
package com.telsaren.TddPay.bean;

public class LifeGoodInfo {

	private String goodsImg;
	private String goodsTitle;
	private String memberPrice;

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public String getMemberPrice() {
		return memberPrice;
	}
}
