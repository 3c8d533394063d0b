/*
 * Holds the three string parameters, listed in ReqParam, for a paged query of work-order messages.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam(value = { "findType", "pageNum", "pageSize" })
public class ReqFindWorkOrderAll {

	/**返回数据类型：1返回所有未共享工单消息；2返回所有工单消息*/
	public String findType;
	
	public String pageNum;
	
	public String pageSize;
	
}
