/*
 * Carries the single workOrderId request parameter.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam("workOrderId")
public class ReqChangeWorkOrderState {
	public String workOrderId;//工单标识
}
