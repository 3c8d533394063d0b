/*
 * Cart parameters carrying only goodsIdArr, which is set by the constructor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "goodsIdArr" })
public class ReqAddShopCartVistor {

	// 商品ID
	public String goodsIdArr;

	public ReqAddShopCartVistor(String goodsIdArr) {
		super();
		this.goodsIdArr = goodsIdArr;
	}

}
