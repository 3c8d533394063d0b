/*
 * Outer wrapper whose outParam is a FindFriendOutParamPesponse, which in turn holds the
 * FindFriendlifeResponse payload.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindFriendVo {

	private FindFriendOutParamPesponse outParam;

	public FindFriendOutParamPesponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindFriendOutParamPesponse outParam) {
		this.outParam = outParam;
	}
	
	

}
