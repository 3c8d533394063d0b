/*
 * Holds a list of Goods with a total money amount and two further fields. Amounts and counts are
 * kept as strings, not numbers.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class ActFps {

	private List<Goods> goodsList;
	private String totalMoney;
	/**
	 * goodsGetWay and goodsgetCount can be set, but no getter in this class returns them.
	 */
	private String goodsGetWay;
	private String goodsgetCount;

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setGoodsGetWay(String goodsGetWay) {
		this.goodsGetWay = goodsGetWay;
	}

	public void setGoodsgetCount(String goodsgetCount) {
		this.goodsgetCount = goodsgetCount;
	}
}
