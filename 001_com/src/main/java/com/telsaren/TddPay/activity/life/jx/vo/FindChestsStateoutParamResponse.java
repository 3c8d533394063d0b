/*
 * Extends Response and nests the chest state payload, a FindChestsStatelifeResponse, under life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsStateoutParamResponse extends Response {

	private FindChestsStatelifeResponse life;

	public FindChestsStatelifeResponse getLife() {
		return life;
	}

	public void setLife(FindChestsStatelifeResponse life) {
		this.life = life;
	}
}
