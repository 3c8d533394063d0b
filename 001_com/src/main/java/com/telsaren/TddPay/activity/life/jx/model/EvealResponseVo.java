/*
 * Outer wrapper that holds an EvealResponse as outParam and adds nothing else.
 */
package com.telsaren.TddPay.activity.life.jx.model;

public class EvealResponseVo {
	private EvealResponse outParam;

	public EvealResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(EvealResponse outParam) {
		this.outParam = outParam;
	}
	
	

	
	
}
