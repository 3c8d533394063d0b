/*
 * Read-only promotion entry with activity type, goods image, goods title, special price and
 * description. All five are kept as strings, so the price stays unparsed text.
 */
package com.telsaren.TddPay.bean.shop;

public class PromotionActivityBean {

	private String activityType;
	private String goodsImg;
	private String goodsTitle;
	private String specialPrice;
	private String activityDepict;

	public String getActivityType() {
		return activityType;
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

	public String getActivityDepict() {
		return activityDepict;
	}
}
