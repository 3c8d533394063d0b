/*
 * Holds one goods entry with an id, title, special price, discount description, image, name,
 * member price and count. The first five have getters and setters, while name, member price and
 * count can only be set. All are strings, stored as given.
 */
package com.telsaren.TddPay.bean;

public class NewGoods {

	private String goodsId;
	private String goodsTitle;
	private String specialPrice;
	/**
	 * A description string, not a computed discount; nothing here relates it to the two prices.
	 */
	private String discountDes;
	private String goodsImg;
	private String goodsName;
	private String memberPrice;
	private String goodsCount;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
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

	public String getDiscountDes() {
		return discountDes;
	}

	public void setDiscountDes(String discountDes) {
		this.discountDes = discountDes;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
}
