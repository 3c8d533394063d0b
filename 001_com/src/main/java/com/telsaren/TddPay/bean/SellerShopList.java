/*
 * Holds a list of SellerShop entries with a getter only, so it is filled only through reflection.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class SellerShopList {

	private List<SellerShop> sellerShops;

	public List<SellerShop> getSellerShops() {
		return sellerShops;
	}
}
