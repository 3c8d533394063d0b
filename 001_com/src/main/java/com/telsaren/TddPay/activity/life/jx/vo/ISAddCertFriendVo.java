/*
 * Outer wrapper whose outParam holds an ISAddCertFriendResponse; it adds no logic of its own.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ISAddCertFriendVo {

	private ISAddCertFriendResponse outParam;

	public ISAddCertFriendResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(ISAddCertFriendResponse outParam) {
		this.outParam = outParam;
	}
	
}
