package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersId", "reqType" })
public class ReqRemainingAmount {
	/** 订单ID*/
	public String ordersId;
	/** 请求方式 0：余额退款 1：CBD退款*/
	public String reqType;
	
	/**
	 * 两个参数构造
	 * @param ordersId 订单ID
	 * @param reqType 请求方式 0：余额退款 1：CBD退款
	 */
	public ReqRemainingAmount(String ordersId, String reqType){
		// Both values are stored unchecked. This is the only constructor, so both must be
		// supplied.
		this.ordersId = ordersId;
		this.reqType = reqType;
	}
}
