/*
 * Outer wrapper that exposes a FindReplyResponse as outParam and adds no other state.
 */
package com.telsaren.TddPay.activity.life.jx.model;

public class FindReplyResponseVo {
	private FindReplyResponse outParam;

	public FindReplyResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindReplyResponse outParam) {
		this.outParam = outParam;
	}	
	
	
}
