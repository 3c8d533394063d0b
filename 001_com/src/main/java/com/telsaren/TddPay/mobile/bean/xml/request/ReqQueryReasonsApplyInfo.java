/*
 * Holds the reason type, 1 for exchange or 2 for return, when querying application reasons.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//查询申请原因的请求信息
@ReqParam({"reasonType"})
public class ReqQueryReasonsApplyInfo {
	
	public String reasonType;//1表示换货 2表示退货
}
