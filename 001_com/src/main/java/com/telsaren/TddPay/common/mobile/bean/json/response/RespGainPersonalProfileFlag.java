/*
 * Response reporting whether the personal profile is complete, as the string flag
 * personalProfileFlag.
 */
package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public class RespGainPersonalProfileFlag extends ResponseEntity
{
	/**
	 1-完善
	 0-未完善
	 */
	public String personalProfileFlag;
}
