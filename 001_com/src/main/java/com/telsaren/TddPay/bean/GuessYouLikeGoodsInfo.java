/*
 * Seven string values for one goods entry (id, image, title, name, special price, isPrestore and
 * activityType), each with a getter only, so this class offers no way to change them.
 */
package com.telsaren.TddPay.bean;

public class GuessYouLikeGoodsInfo {

	private String goodsId;
	private String goodsImg;
	private String goodsTitle;
	private String specialPrice;
	private String isPrestore;
	private String activityType;
	private String goodsName;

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

	public String getIsPrestore() {
		return isPrestore;
	}

	public String getActivityType() {
		return activityType;
	}

	public String getGoodsName() {
		return goodsName;
	}
}
