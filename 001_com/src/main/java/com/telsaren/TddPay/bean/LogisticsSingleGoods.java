/*
 * Holds the data for one goods item: seller and supplier numbers, name and title, image, quantity,
 * several prices, two format name and value pairs, fund values and assorted type flags, all as
 * strings. The first seven fields have both getters and setters; the remaining seventeen have
 * setters only, so within this class they can be filled but not read back. Nothing is parsed or
 * checked, and unset values are null.
 */
package com.telsaren.TddPay.bean;

public class LogisticsSingleGoods {

	private String sellerNumber;
	private String goodsName;
	private String memberPrice;
	/**
	 * formatName1 pairs with hasValue1, and formatName2 with hasValue2; only the first pair can be
	 * read back here.
	 */
	private String formatName1;
	private String hasValue1;
	/**
	 * The lower-case c differs from byCount in GoodsBean; getBycount and setBycount follow this
	 * spelling, so renaming the field means renaming them too.
	 */
	private String bycount;
	private String goodsImg;
	private String detailId;
	/**
	 * specialPrice, marketPrice, memberPrice and discountPrice are separate strings; nothing here
	 * derives one from another or keeps them in any order.
	 */
	private String specialPrice;
	private String marketPrice;
	private String goodsDiscount;
	private String formatName2;
	private String hasValue2;
	private String goodsId;
	private String goodsTitle;
	private String supplierNo;
	private String reserveType;
	private String accessoryMoney;
	/**
	 * This flag is held as text rather than boolean, so the values that mean yes or no are decided
	 * by the code that sets it.
	 */
	private String isLife;
	private String supplierType;
	/**
	 * The same fund fields appear in GoodsBean, but here they can only be set.
	 */
	private String fundType;
	private String fundName;
	private String fundAmount;
	private String discountPrice;

	public String getSellerNumber() {
		return sellerNumber;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getBycount() {
		return bycount;
	}

	public void setBycount(String bycount) {
		this.bycount = bycount;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setGoodsDiscount(String goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public void setFormatName2(String formatName2) {
		this.formatName2 = formatName2;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public void setSupplierNo(String supplierNo) {
		this.supplierNo = supplierNo;
	}

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public void setAccessoryMoney(String accessoryMoney) {
		this.accessoryMoney = accessoryMoney;
	}

	public void setIsLife(String isLife) {
		this.isLife = isLife;
	}

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setFundAmount(String fundAmount) {
		this.fundAmount = fundAmount;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
}
