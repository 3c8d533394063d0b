/*
 * Extends Response and nests the item payload, a FindChestsItemlifeResponse, under the field life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsItemOutParamResponse extends Response{
	private FindChestsItemlifeResponse life;

	public FindChestsItemlifeResponse getLife() {
		return life;
	}

	public void setLife(FindChestsItemlifeResponse life) {
		this.life = life;
	}
}
