/*
 * Holds a work order identifier and its star rating.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"workOrderId","startCount"})
public class ReqEvaluateWorkOrder {

	public String workOrderId;//工单标识
	public String startCount; //星级
}
