package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * @类名: ReqFindOrdersInformationByStateDetails.java
 * @描述: 订单详情请求报文
 */
@ReqParam({ "ordersId" })
public class ReqFindOrdersInformationByStateDetails {

	/**
	 * 订单标识
	 */
	public String ordersId;

}
