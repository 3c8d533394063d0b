/*
 * Top-level wrapper that holds the chest state result under outParam, which nests life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsStateVo {
	private FindChestsStateoutParamResponse outParam;

	public FindChestsStateoutParamResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindChestsStateoutParamResponse outParam) {
		this.outParam = outParam;
	}
}
