/*
 * Holds the single goods ID sent when fetching product details.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//查看商品详情   入参
@ReqParam({"goodsId"})
public class ReqGetProductDetail {
	
	public String goodsId;//商品ID
	
}
