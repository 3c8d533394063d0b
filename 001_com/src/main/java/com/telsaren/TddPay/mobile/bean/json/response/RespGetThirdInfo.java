/*
 * Response returning a hosted account number, password and international dialing country code.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespGetThirdInfo extends ResponseEntity {

	/** 用户托管号 */
	public String memberPhone;
	/** 密码 */
	public String memberPassword;
	/** 国家码 */
	public String countryCode;
}
