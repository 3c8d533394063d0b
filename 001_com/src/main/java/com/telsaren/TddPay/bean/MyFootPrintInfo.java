/*
 * Holds one goods entry tied to a user name: goods id, image, title, buy count, store province and
 * city, prestore flag, price and activity type. Each has a getter and setter except activityType,
 * which can only be read, so it stays null for objects filled through these methods.
 */
package com.telsaren.TddPay.bean;

public class MyFootPrintInfo {

	private String userName;
	/**
	 * The goodId and goodImg spelling differs from goodsId in other classes, and the accessor
	 * names follow it, so no getGoodsId exists here.
	 */
	private String goodId;
	private String goodImg;
	private String goodTitle;
	/**
	 * buyCount and goodPrice are text, so totals or sorting by price need parsing by the caller.
	 */
	private String buyCount;
	private String storeProvince;
	private String storeCity;
	/**
	 * This flag is kept as a string, and its accepted values are set by callers.
	 */
	private String isPrestore;
	private String goodPrice;
	private String activityType;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getGoodImg() {
		return goodImg;
	}

	public void setGoodImg(String goodImg) {
		this.goodImg = goodImg;
	}

	public String getGoodTitle() {
		return goodTitle;
	}

	public void setGoodTitle(String goodTitle) {
		this.goodTitle = goodTitle;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getStoreProvince() {
		return storeProvince;
	}

	public void setStoreProvince(String storeProvince) {
		this.storeProvince = storeProvince;
	}

	public String getStoreCity() {
		return storeCity;
	}

	public void setStoreCity(String storeCity) {
		this.storeCity = storeCity;
	}

	public String getIsPrestore() {
		return isPrestore;
	}

	public void setIsPrestore(String isPrestore) {
		this.isPrestore = isPrestore;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}

	public String getActivityType() {
		return activityType;
	}
}
