/*
 * Request carrying only an order id, named ordersId.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersId" })
public class ReqExtendedOrder
{
	public String ordersId;
}
