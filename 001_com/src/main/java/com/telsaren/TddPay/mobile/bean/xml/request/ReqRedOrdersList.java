/*
 * Holds the page number and page size for a paged order-list request, both as strings, and is
 * Serializable so an instance can be written out whole.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "pageNum", "pageSize" })
public class ReqRedOrdersList implements Serializable{

	/**页码*/
	public String pageNum;
	/**显示条数*/
	public String pageSize;
}
