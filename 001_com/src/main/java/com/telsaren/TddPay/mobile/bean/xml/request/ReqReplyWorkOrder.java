/*
 * Carries a follow-up message for an existing work order, made up of the order's id and the added
 * text.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "workOrderId", "workOrderContent" })
public class ReqReplyWorkOrder {
	public String workOrderId; //工单ID
	public String workOrderContent; //工单追问内容
}
