/*
 * A DataPacket subclass holding one goods line with a shop, title, image, quantity, several price
 * and fund values, and the ids that link it to an order and an order detail. Every value is a
 * String, stored as given with no parsing or checks, and an unset value reads as null. Most fields
 * have a matching getter and setter; businessPay and discount can only be set.
 */
package com.telsaren.TddPay.bean;

public class GoodsBean extends DataPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * This and the price fields below are text, so any arithmetic needs parsing by the caller; an
	 * empty or malformed string would fail there, not here.
	 */
	private String amount;
	/**
	 * The byCount spelling is carried into getByCount and setByCount, so renaming the field means
	 * renaming both accessors.
	 */
	private String byCount;
	private String totalReturnGoodsPrice;
	private String shopName;
	private String goodsTitle;
	private String specialPrice;
	private String goodsImg;
	/**
	 * fundAmount, fundType and fundName travel together here, but nothing in this class keeps them
	 * consistent with each other.
	 */
	private String fundAmount;
	private String discountPrice;
	private String fundType;
	private String fundName;
	private String ordersId;
	private String goodsId;
	/**
	 * The suffix is ID in capitals here but Id in ordersId; each accessor name copies its field's
	 * spelling exactly.
	 */
	private String ordersDetailID;
	/**
	 * This field and discount have no getter, so within this class they can be written but not
	 * read back.
	 */
	private String businessPay;
	private String discount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getByCount() {
		return byCount;
	}

	public void setByCount(String byCount) {
		this.byCount = byCount;
	}

	public String getTotalReturnGoodsPrice() {
		return totalReturnGoodsPrice;
	}

	public void setTotalReturnGoodsPrice(String totalReturnGoodsPrice) {
		this.totalReturnGoodsPrice = totalReturnGoodsPrice;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getFundAmount() {
		return fundAmount;
	}

	public void setFundAmount(String fundAmount) {
		this.fundAmount = fundAmount;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getOrdersDetailID() {
		return ordersDetailID;
	}

	public void setOrdersDetailID(String ordersDetailID) {
		this.ordersDetailID = ordersDetailID;
	}

	public void setBusinessPay(String businessPay) {
		this.businessPay = businessPay;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
