/*
 * Wraps the single order id for a request about one order's details; the id is null until it is
 * set.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam("ordersId")
public class ReqRedNewOrdersDetails {
	/** ordersId*/
	public String ordersId;
}
