/*
 * Wraps a list of GoodsType with a father type id and an md5 string; only the father id can be set
 * here.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class GoodsTypeList {

	private List<GoodsType> goodsTypes;
	private String fatherTypeID;
	private String md5;

	public List<GoodsType> getGoodsTypes() {
		return goodsTypes;
	}

	public String getFatherTypeID() {
		return fatherTypeID;
	}

	public void setFatherTypeID(String fatherTypeID) {
		this.fatherTypeID = fatherTypeID;
	}

	public String getMd5() {
		return md5;
	}
}
