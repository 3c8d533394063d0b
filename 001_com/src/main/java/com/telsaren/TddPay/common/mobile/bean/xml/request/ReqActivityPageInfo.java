/*
 * Request carrying pageType and pId, the two names listed in @ReqParam.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "pageType", "pId" })
public class ReqActivityPageInfo
{
	public String pageType;
	public String pId;
}
