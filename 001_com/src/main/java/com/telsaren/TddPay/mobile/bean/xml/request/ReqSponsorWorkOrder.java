/*
 * Opens a new work order with a type id, text and image reference; unlike ReqReplyWorkOrder, it
 * names a type rather than an existing order.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"workOrderTypeId", "workOrderContent", "workOrderImg" })
public class ReqSponsorWorkOrder {
	public String workOrderTypeId; //工单类型ID
	public String workOrderContent; //工单内容
	public String workOrderImg; //工单图片
}
