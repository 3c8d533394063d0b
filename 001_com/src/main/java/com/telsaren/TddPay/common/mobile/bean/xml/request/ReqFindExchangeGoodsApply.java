/*
 * Looks up an exchange application by its changeId.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "changeId" }) public class ReqFindExchangeGoodsApply
{
	public String changeId;
}
