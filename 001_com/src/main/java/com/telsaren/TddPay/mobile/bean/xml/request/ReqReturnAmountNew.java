/*
 * Collects a refund request for one order: a reason, an uploaded image reference and an
 * explanation, all as strings that default to null.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersId", "returnReason", "returnImg", "returnExplain" })
public class ReqReturnAmountNew {
	/** 订单ID*/
	public String ordersId;
	public String returnReason; //退款原因
	public String returnImg; //上传图片
	public String returnExplain; //退款说明
}
