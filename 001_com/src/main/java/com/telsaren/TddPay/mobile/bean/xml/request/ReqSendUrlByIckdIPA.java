/*
 * Links the values com and nu to the order named by ordersID; all three are strings set by the
 * caller.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"com", "nu", "ordersID"})
public class ReqSendUrlByIckdIPA {
	/** 快递公司编号*/
	public String com;
	/** 快递单号*/
	public String nu;
	/** 订单ID*/
	public String ordersID;
}
