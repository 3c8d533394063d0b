/*
 * Outer wrapper holding a SharedCodeResponse as outParam, so only the header fields come through.
 */
package com.telsaren.TddPay.activity.life.jx.model;

public class SharedCodeVo {
	
	private SharedCodeResponse outParam;

	public SharedCodeResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(SharedCodeResponse outParam) {
		this.outParam = outParam;
	}

	

}
