/*
 * Carries a seller number and a verification code, both strings, for viewing a seller's business
 * licence.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"sellerMemberNo","verifyCode"})
public class ReqViewBusinessLicense {

	public String sellerMemberNo; //卖家编号
	public String verifyCode; //校验码

}
