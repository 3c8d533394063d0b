/*
 * Removes one cart entry by cartId.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "cartId", "gfpId" })
public class ReqDeleteShopCartById {
	// 购物车中订单条目的索引
	public String cartId;

	// 套餐ID
	public String gfpId = "0";

	// Only cartId is set here, so gfpId keeps its initial "0".
	public ReqDeleteShopCartById(String cartId) {
		super();
		this.cartId = cartId;
	}

}
