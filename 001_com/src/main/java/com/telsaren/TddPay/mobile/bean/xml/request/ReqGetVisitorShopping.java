/*
 * Holds the comma-joined goods IDs sent in a visitor shopping request; the constructor requires
 * them.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsArr"})
public class ReqGetVisitorShopping {
	public String goodsArr;		//多个拼接商品id，用“，”隔开

	public ReqGetVisitorShopping(String goodsArr) {
		super();
		this.goodsArr = goodsArr;
	}	
}
