/*
 * Wraps a single token string that is sent for verification; it is null until the caller sets it.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam("tokens")
public class ReqVerTokens {
	/** 令牌*/
	public String tokens;
}
