/*
 * Holds a list of Brand plus type, goods type and seller number strings. The list starts empty,
 * not null.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class BrandList {

	/**
	 * There is no setter for this list. getBrands returns the list itself, so callers fill it by
	 * adding to the returned list.
	 */
	private List<Brand> brands = new ArrayList<Brand>();
	private String gbType;
	private String goodsTypeId;
	private String sellerNumber;

	public List<Brand> getBrands() {
		return brands;
	}

	public void setGbType(String gbType) {
		this.gbType = gbType;
	}

	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}
}
