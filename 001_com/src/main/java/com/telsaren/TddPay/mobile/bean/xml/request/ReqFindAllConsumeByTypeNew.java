/*
 * Query type, document id, time and paging for the consumption record lookup.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "consumType", "ordId", "searchTime", "pageNum", "pageSize" })
public class ReqFindAllConsumeByTypeNew {

	// 查询类型
	public String consumType;

	// 单据标识
	public String ordId;

	// 查询时间
	public String searchTime;

	// 页码
	public String pageNum;

	// 每页显示个数
	public String pageSize;

}
