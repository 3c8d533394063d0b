/*
 * Extends Response with a life field holding a FindChestsCoversUrl, set and read directly.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsCoversOutParamResponse extends Response {
	
	private FindChestsCoversUrl life;

	public void setLife(FindChestsCoversUrl life) {
		this.life = life;
	}

	public FindChestsCoversUrl getLife() {
		return life;
	}
}
