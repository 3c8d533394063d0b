/*
 * Six string parameters for listing orders by state with paging. The ReqParam list gives them in
 * declaration order.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "postalPayType", "pageNum", "pageSize", "userType", "dayType", "reserveType" })
public class ReqFindOrdersInformationByState {
	/**
	 * 订单标签
	 */
	public String postalPayType;
	/**
	 * 页码
	 */
	public String pageNum;
	/**
	 * 每页大小
	 */
	public String pageSize;
	/**
	 * 会员类型
	 */
	public String userType;
	/**
	 * 查询按天类型
	 */
	public String dayType;
	/**
	 * 查询订单类型
	 */
	public String reserveType;

}
