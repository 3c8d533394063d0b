/*
 * Wraps a list of PromiseAddRedGoodsAttributes entries, held by reference. Its setter is spelled
 * setredGoodsList, with a lowercase r, and callers must use it as written.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PromiseRedGoodsList {
	/** 商品信息列表 */
	private List<PromiseAddRedGoodsAttributes> redGoodsList;

	public List<PromiseAddRedGoodsAttributes> getRedGoodsList() {
		return redGoodsList;
	}

	public void setredGoodsList(List<PromiseAddRedGoodsAttributes> redGoodsList) {
		this.redGoodsList = redGoodsList;
	}
}
