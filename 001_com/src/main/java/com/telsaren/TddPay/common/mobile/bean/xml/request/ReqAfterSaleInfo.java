/*
 * Paging request for after-sale records; page size and number are strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "pageSize", "pageNum" })
public class ReqAfterSaleInfo
{
	public String pageSize;/* 每页显示条数 */
	public String pageNum;/* 当前页 */

}
