/*
 * Carries only the ordersId request parameter.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersId" })
public class ReqExtendedOrder {

	// 订单标识
	public String ordersId;

}
