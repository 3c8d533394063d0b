/*
 * Holds the order ID and consumption mode for an order-detail query.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam(value = {"ordId", "consumType"})
public class ReqOrdersDetails implements Serializable{

	public String ordId;			//订单ID

	public String consumType;		//消费模式
	
	// The empty constructor leaves both fields null; the two-argument form fills them.
	public ReqOrdersDetails(){}

	public ReqOrdersDetails(String ordId,String consumType) {
		super();
		this.ordId = ordId;
		this.consumType = consumType;
	}
	
}
