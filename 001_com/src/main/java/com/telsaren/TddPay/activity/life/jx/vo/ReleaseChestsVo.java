/*
 * Outer holder whose single outParam field points to a ReleaseChestsOutParamResponse; it is null
 * until setOutParam runs.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReleaseChestsVo {
	
	private ReleaseChestsOutParamResponse outParam;

	public ReleaseChestsOutParamResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(ReleaseChestsOutParamResponse outParam) {
		this.outParam = outParam;
	}
	
	
}
