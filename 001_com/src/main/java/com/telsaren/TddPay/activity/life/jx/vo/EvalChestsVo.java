/*
 * Wraps a plain Response as outParam, so only the header fields are held.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class EvalChestsVo {

	private Response outParam;

	public Response getOutParam() {
		return outParam;
	}

	public void setOutParam(Response outParam) {
		this.outParam = outParam;
	}

	

}
