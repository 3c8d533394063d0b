/*
 * Goods card data: name, special price, discount text, image and id. Nothing here assigns them, so
 * the getters return null unless the fields are filled without setters.
 */
package com.telsaren.TddPay.bean;

public class PreTraderIndexItemInfo {

	private String goodsName;
	private String specialPrice;
	private String discountStr;
	private String goodsImg;
	private String goodsId;

	public String getGoodsName() {
		return goodsName;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public String getDiscountStr() {
		return discountStr;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getGoodsId() {
		return goodsId;
	}
}
