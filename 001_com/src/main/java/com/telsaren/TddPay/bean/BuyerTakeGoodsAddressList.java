/*
 * Wraps a list of BuyerTakeGoodsAddressModel; the field has a getter but no setter.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class BuyerTakeGoodsAddressList {

	private List<BuyerTakeGoodsAddressModel> adGoodsModels;

	public List<BuyerTakeGoodsAddressModel> getAdGoodsModels() {
		return adGoodsModels;
	}
}
