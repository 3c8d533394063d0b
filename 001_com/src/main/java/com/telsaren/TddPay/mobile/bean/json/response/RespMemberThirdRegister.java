/*
 * Response to member registration returning hosted account number, password and international
 * dialing code, all as text.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespMemberThirdRegister extends ResponseEntity {

	/** 用户托管号 */
	public String memberPhone;

	/** 密码 */
	public String memberPassword;

	/** 国际电话区号 */
	public String countryCode;
}
