package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * @名称 ReqAftermarketDetails
 * @描述: 查询售后详情
 * 
 */
@ReqParam({ "queryType", "businessId", "entranceType" })
public class ReqAftermarketDetails {

	/**
	 * 查询类型 退货：1000 异动表的异动id；退款：2000 售后退款标识；补货：3000 异动表的异动id；换货：4000 异动表的异动id
	 */
	public String queryType;

	/**
	 * 业务标识（异动表的异动id/售后退款标识）
	 */
	public String businessId;


	/**
	 * 入口类型 1000：用户中心，2000：卖家中心
	 */
	public String entranceType;

}
