/*
 * Third-party registration response adding the new account's phone, password and country code to
 * ResponseEntity.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespMemberThirdRegister extends ResponseEntity
{
	/**
	 * 注册返回-memberNo
	 */
	public String memberPhone;
	/**
	 * 注册返回-memberPassword
	 */
	public String memberPassword;
	/** 国家code **/
	public String countryCode;
}
