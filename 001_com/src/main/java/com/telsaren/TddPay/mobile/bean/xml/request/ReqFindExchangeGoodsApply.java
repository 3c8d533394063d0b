/*
 * Carries only the changeId request parameter.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam("changeId")
public class ReqFindExchangeGoodsApply {

	// 异动id
	public String changeId;

}
