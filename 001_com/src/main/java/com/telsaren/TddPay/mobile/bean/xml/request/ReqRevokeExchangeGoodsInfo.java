/*
 * Names by id the exchange request that is to be withdrawn; the id stays null until it is
 * assigned.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"changeId"})
public class ReqRevokeExchangeGoodsInfo {
	/** 换货id*/
	public String changeId;
}
