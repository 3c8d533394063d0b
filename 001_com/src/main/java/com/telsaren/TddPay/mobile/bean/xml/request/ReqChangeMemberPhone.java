/*
 * Parameters for changing the bound phone number.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * @ClassName: ReqChangeMemberPhone
 * @Description: 修改绑定手机号
 */
@ReqParam({ "authCode", "memberNewPhone", "countryCode" })
public class ReqChangeMemberPhone {
	/**
	 * 新手机校验码
	 */
	public String authCode;
	/**
	 * 新手机号
	 */
	public String memberNewPhone;
	
	/**
	 * 国码
	 */
	public String countryCode;
	
	// The only constructor takes all three values, so no instance exists without them. Unlike many
	// sibling constructors, it does not call super() explicitly; the implicit call behaves the
	// same.
	public ReqChangeMemberPhone(String authCode,String memberNewPhone,String countryCode)
	{
		this.authCode = authCode;
		this.memberNewPhone = memberNewPhone;
		this.countryCode = countryCode ;
	}

}
