/*
 * Third-party info response adding phone, password and country code strings to ResponseEntity's
 * fields.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespGetThirdInfo extends ResponseEntity
{
	/**
	 * 不存在手机号时-memberPhone
	 */
	public String memberPhone;
	/**
	 * 不存在手机号时-memberPassword
	 */
	public String memberPassword;
	/** 国家code **/
	public String countryCode;
}
