/*
 * Holds the order ID and order flag for a recharge-treasure detail query.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//充值宝的请求bean
@ReqParam(value = { "orderLogo", "orderId" })
public class ReqQueryRechargeTreasureDetails {
	public String orderId;//订单ID
	
	public String orderLogo;//订单标识
	
	// The arguments come in the order orderId then logo, which is the reverse of the ReqParam
	// order.
	public ReqQueryRechargeTreasureDetails(String orderId,String logo){
		this.orderId=orderId;
		this.orderLogo=logo;
	}
}
