/*
 * Groups a goods detail with a list of PreOrderSingleInfo entries, each of which holds its own
 * list of preOrderTimeInfo. The list is stored and returned by reference, so changes made through
 * either side are shared.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PreOrderInfo {

	private List<PreOrderSingleInfo> preOrderSingList;
	private GoodsDetail goodsDetail;

	public List<PreOrderSingleInfo> getPreOrderSingList() {
		return preOrderSingList;
	}

	public void setPreOrderSingList(List<PreOrderSingleInfo> preOrderSingList) {
		this.preOrderSingList = preOrderSingList;
	}

	public GoodsDetail getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsDetail(GoodsDetail goodsDetail) {
		this.goodsDetail = goodsDetail;
	}
}
