/*
 * Holds one goods item's id, name, image, special price and three teaty values. Name, image and
 * price have getters and setters, while the id and the three teaty values have setters only, so
 * this class lets callers fill those but not read them back.
 */
package com.telsaren.TddPay.bean;

public class GoodsDetail {

	private String goodsId;
	private String goodsName;
	private String goodsImg;
	private String specialPrice;
	private String teatyName;
	private String teatyType;
	private String teatyUrl;

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public void setTeatyName(String teatyName) {
		this.teatyName = teatyName;
	}

	public void setTeatyType(String teatyType) {
		this.teatyType = teatyType;
	}

	public void setTeatyUrl(String teatyUrl) {
		this.teatyUrl = teatyUrl;
	}
}
