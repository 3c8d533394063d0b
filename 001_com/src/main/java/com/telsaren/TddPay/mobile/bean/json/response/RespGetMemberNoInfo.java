/*
 * Response returning the member's hosted account number and password, both as text.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespGetMemberNoInfo extends ResponseEntity {

	/** 用户托管号 */
	public String correlateNo;
	/** 密码 */
	public String memberPassword;
}
