/*
 * Carries a buy-count sum and a goods image reference, both as plain strings.
 */
package com.telsaren.TddPay.bean;

public class GoodInforBean {

	/**
	 * Kept as text, so a caller that adds or compares counts must parse it first.
	 */
	private String buyCountSum;
	private String goodsImg;

	public String getBuyCountSum() {
		return buyCountSum;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setBuyCountSum(String buyCountSum) {
		this.buyCountSum = buyCountSum;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}
}
