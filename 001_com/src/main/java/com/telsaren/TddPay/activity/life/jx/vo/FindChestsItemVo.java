/*
 * Top-level wrapper holding the item call result under outParam, which carries life and its list.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsItemVo {
	private FindChestsItemOutParamResponse outParam;

	public FindChestsItemOutParamResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindChestsItemOutParamResponse outParam) {
		this.outParam = outParam;
	}
}
