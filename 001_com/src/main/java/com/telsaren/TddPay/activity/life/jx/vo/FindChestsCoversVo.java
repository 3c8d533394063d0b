/*
 * Wraps a FindChestsCoversOutParamResponse in outParam, reached through accessors spelled
 * getOutparam and setOutparam.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsCoversVo {
	private FindChestsCoversOutParamResponse outParam;
	

	public void setOutparam(FindChestsCoversOutParamResponse outparam) {
		this.outParam = outparam;
	}

	public FindChestsCoversOutParamResponse getOutparam() {
		return outParam;
	}
}
