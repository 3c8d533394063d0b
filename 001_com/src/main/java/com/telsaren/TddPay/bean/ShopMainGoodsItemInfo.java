/*
 * Holds a goods item as eight strings that have getters only, so every field is filled through
 * reflection and is null otherwise.
 */
package com.telsaren.TddPay.bean;

public class ShopMainGoodsItemInfo {

	private String goodsId;
	private String goodsImg;
	private String goodsTitle;
	/**
	 * Both prices are unparsed strings; comparing the special price with the member price needs
	 * parsing first.
	 */
	private String specialPrice;
	private String memberPrice;
	/**
	 * This flag is kept as text, so callers compare strings, not booleans.
	 */
	private String isPrestore;
	private String activityType;
	private String discountStr;

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public String getIsPrestore() {
		return isPrestore;
	}

	public String getActivityType() {
		return activityType;
	}

	public String getDiscountStr() {
		return discountStr;
	}
}
