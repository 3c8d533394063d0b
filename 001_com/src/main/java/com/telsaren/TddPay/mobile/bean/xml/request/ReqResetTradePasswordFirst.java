/*
 * First step of a trade-password reset, carrying a verification code and its type.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"authCode", "authCodeType"})
public class ReqResetTradePasswordFirst {
	/**验证码*/
	public String authCode;
	/**验证类型*/
	public String authCodeType;
	
	// This is the only constructor, so both values must be supplied up front, and no no-argument
	// form exists.
	public ReqResetTradePasswordFirst(String authCode, String authCodeType) {
		this.authCode = authCode;
		this.authCodeType = authCodeType;
	}	
}
