/*
 * Extends Response and nests the chest style payload, a FindChestsStylelifeResponse, under life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsStyleOutParamResponse extends Response {
	
	private FindChestsStylelifeResponse life;

	public FindChestsStylelifeResponse getLife() {
		return life;
	}

	public void setLife(FindChestsStylelifeResponse life) {
		this.life = life;
	}
}
