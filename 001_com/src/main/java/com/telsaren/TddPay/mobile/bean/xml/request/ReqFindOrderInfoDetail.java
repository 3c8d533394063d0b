/*
 * Order id and total-id string for the order detail request.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersId", "totalIdStr" })
public class ReqFindOrderInfoDetail {

	public String ordersId;
	public String totalIdStr;

	// The only constructor, so both values are given at creation, in ReqParam order.
	public ReqFindOrderInfoDetail(String ordersId, String totalIdStr) {
		super();
		this.ordersId = ordersId;
		this.totalIdStr = totalIdStr;
	}

}
