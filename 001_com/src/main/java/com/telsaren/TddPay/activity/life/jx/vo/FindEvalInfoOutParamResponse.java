/*
 * Extends Response and nests the evaluation payload, a FindEvalInfolifeResponse, under life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindEvalInfoOutParamResponse extends Response {
	
	private FindEvalInfolifeResponse life;

	public FindEvalInfolifeResponse getLife() {
		return life;
	}

	public void setLife(FindEvalInfolifeResponse life) {
		this.life = life;
	}
}
