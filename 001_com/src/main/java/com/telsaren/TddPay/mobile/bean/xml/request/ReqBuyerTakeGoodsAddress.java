package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * @名称 ReqBuyerTakeGoodsAddress
 * @描述:自提点地址请求报文
 * 
 */
@ReqParam("buyerFlag")
public class ReqBuyerTakeGoodsAddress {
	/**
	 * 1001：自提点地址
	 */
	public String buyerFlag;
	

}
