/*
 * Top-level wrapper holding the evaluation result under outParam, which nests life and its list.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindEvalInfoVo {
	private FindEvalInfoOutParamResponse outParam;

	public FindEvalInfoOutParamResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindEvalInfoOutParamResponse outParam) {
		this.outParam = outParam;
	}
}
