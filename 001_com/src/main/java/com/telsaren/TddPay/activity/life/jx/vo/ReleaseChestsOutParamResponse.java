/*
 * Extends Response with a life field holding the ReleaseChestsResponse; ReleaseChestsVo keeps one
 * of these as outParam.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReleaseChestsOutParamResponse extends Response {
	
	private ReleaseChestsResponse life;

	public ReleaseChestsResponse getLife() {
		return life;
	}

	public void setLife(ReleaseChestsResponse life) {
		this.life = life;
	}
	
}
