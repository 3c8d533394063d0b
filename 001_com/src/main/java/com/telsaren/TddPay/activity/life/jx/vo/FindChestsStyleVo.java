/*
 * Top-level wrapper holding the chest style result under outParam, which nests life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsStyleVo {
	private FindChestsStyleOutParamResponse outParam;

	public FindChestsStyleOutParamResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindChestsStyleOutParamResponse outParam) {
		this.outParam = outParam;
	}
}
