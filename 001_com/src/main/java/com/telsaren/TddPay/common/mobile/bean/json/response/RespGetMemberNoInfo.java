/*
 * Response returning a linked number and a member password as strings.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespGetMemberNoInfo extends ResponseEntity
{
	/** 关联号码 **/
	public String correlateNo;
	public String memberPassword;
}
