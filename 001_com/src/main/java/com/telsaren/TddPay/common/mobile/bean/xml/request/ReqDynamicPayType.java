/*
 * Dynamic payment request naming the funding type code and order id; both are required by its only
 * constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "consumType", "ordersId" })	//消费账目资金类型 消费账目资金类型  111106（云闪付综合） 111100	 111101 111102 111103（微信） 111104（支付宝） 111107（银联官方体验版）
public class ReqDynamicPayType
{
	public String consumType;
	public String ordersId;
	
	public ReqDynamicPayType(String consumType , String ordersId)
	{
		this.consumType = consumType;
		this.ordersId = ordersId;
	}
}
