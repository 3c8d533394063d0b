/*
 * Carries only the ordersID request parameter.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersID" })
public class ReqFindEvaluateInfosFromMemberSelfNew {

	// 订单标识
	public String ordersID;

}
