/*
 * Holds the parameters for a paged query of one work order's messages, named by workOrderId;
 * readType must always be given.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam(value = { "workOrderId", "pageNum", "pageSize","readType" })
public class ReqFindWorkOrderDes {
	/**工单ID*/
	public String workOrderId;
	/**页码*/
	public String pageNum;
	/**条数*/
	public String pageSize;
	/**用来判断是否工单中的工作人员读取的 消息 1：读取 2：不读取****必填*/
	public String readType;
}
