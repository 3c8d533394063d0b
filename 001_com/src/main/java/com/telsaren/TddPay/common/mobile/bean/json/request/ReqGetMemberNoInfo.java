/*
 * Request for a customer number by phone, carrying the verification code, country code and unique
 * id.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 根据用户手机号获取客户号
 * 
 */
public class ReqGetMemberNoInfo {

	/**
	 * 手机号
	 */
	public String phone;
	/**
	 * 验证码
	 */	
	public String verifyCode;
	/**
	 * 国家代码
	 */	
	public String countryCode;
	
	/**
	 * 唯一标识
	 */
	public String uniqueId;

	/**
	 * The constructor takes countryCode first, while the fields declare phone first. Callers must
	 * follow the parameter order, not the field order.
	 */
	public ReqGetMemberNoInfo(String countryCode, String phone, String verifyCode, String uniqueId) {
		this.countryCode = countryCode;
		this.phone = phone;
		this.verifyCode = verifyCode;
		this.uniqueId = uniqueId;
		
	}
	public ReqGetMemberNoInfo(){}
	
}
