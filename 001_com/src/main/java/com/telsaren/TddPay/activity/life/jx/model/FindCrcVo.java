/*
 * Outer wrapper whose outParam holds a FindCrcOutResponse, which in turn carries the
 * FindCrcResponse.
 */
package com.telsaren.TddPay.activity.life.jx.model;

public class FindCrcVo {
	FindCrcOutResponse outParam;

	public FindCrcOutResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindCrcOutResponse outParam) {
		this.outParam = outParam;
	}
	
	

}
