/*
 * Response to a third-party bind code check, adding account phone, password and country code to
 * ResponseEntity.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespCheckCodeThirdBind extends ResponseEntity
{
	/**
	 * 成功绑定时-memberNo
	 */
	public String memberPhone;
	/**
	 * 成功绑定时-memberPassword
	 */
	public String memberPassword;
	/** 国家code **/
	public String countryCode;
}
