/*
 * Cancels the order identified by orderTotalId, with a reason.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "orderTotalId", "reason" })
public class ReqCancelOrders {

	// 订单标识（订单总表的total_id）
	public String orderTotalId;

	// 原因
	public String reason;

}
