/*
 * Holds one line of an order as strings: goods name and image, several prices, two numbered format
 * fields with matching value fields, a count, and prestore amount, state and day fields. It is a
 * plain holder. Nothing validates the fields or ties them together, and OrderDetails keeps a list
 * of these.
 */
package com.telsaren.TddPay.bean;

public class Order {

	/**
	 * Set-only: specialPrice, goodsID, marketPrice and activity have no getter in this class, so
	 * values stored there cannot be read back through it.
	 */
	private String specialPrice;
	private String prestoreId;
	private String distanceDays;
	private String pastTime;
	private String preState;
	/**
	 * A string rather than a boolean, so its meaning rests entirely on whatever text the caller
	 * stores.
	 */
	private String isHonest;
	private String prestoreMoney;
	private String odGoodsImg;
	private String goodsID;
	private String goodsName;
	private String marketPrice;
	private String memberPrice;
	/**
	 * Nothing here ties the four numbered format and value fields together; each is set on its own
	 * and may be null while the others are not.
	 */
	private String formatName1;
	private String formatName2;
	private String hasValue1;
	private String hasValue2;
	/**
	 * The count is kept as a string, so callers that need a number must parse it and handle null
	 * when it was never set.
	 */
	private String byCount;
	private String activity;

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getPrestoreId() {
		return prestoreId;
	}

	public void setPrestoreId(String prestoreId) {
		this.prestoreId = prestoreId;
	}

	public String getDistanceDays() {
		return distanceDays;
	}

	public void setDistanceDays(String distanceDays) {
		this.distanceDays = distanceDays;
	}

	public String getPastTime() {
		return pastTime;
	}

	public void setPastTime(String pastTime) {
		this.pastTime = pastTime;
	}

	public String getPreState() {
		return preState;
	}

	public void setPreState(String preState) {
		this.preState = preState;
	}

	public String getIsHonest() {
		return isHonest;
	}

	public void setIsHonest(String isHonest) {
		this.isHonest = isHonest;
	}

	public String getPrestoreMoney() {
		return prestoreMoney;
	}

	public void setPrestoreMoney(String prestoreMoney) {
		this.prestoreMoney = prestoreMoney;
	}

	public String getOdGoodsImg() {
		return odGoodsImg;
	}

	public void setOdGoodsImg(String odGoodsImg) {
		this.odGoodsImg = odGoodsImg;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getFormatName1() {
		return formatName1;
	}

	public void setFormatName1(String formatName1) {
		this.formatName1 = formatName1;
	}

	public String getFormatName2() {
		return formatName2;
	}

	public void setFormatName2(String formatName2) {
		this.formatName2 = formatName2;
	}

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getHasValue2() {
		return hasValue2;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public String getByCount() {
		return byCount;
	}

	public void setByCount(String byCount) {
		this.byCount = byCount;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}
}
