/*
 * Extends the Response header with an evalId string and a FindReplyLifeResponse payload; both
 * fields are plain values with no validation and stay null until set.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import com.telsaren.TddPay.activity.life.jx.vo.Response;

public class FindReplyResponse extends Response {
	
	private String evalId;
	
	/**
	 * The life payload: the reply list and the default flag.
	 */
	private FindReplyLifeResponse life;

	public String getEvalId() {
		return evalId;
	}

	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}

	public FindReplyLifeResponse getLife() {
		return life;
	}

	public void setLife(FindReplyLifeResponse life) {
		this.life = life;
	}
	

	
	

}
