package com.telsaren.TddPay.activity.life.jx.model;

import com.telsaren.TddPay.activity.life.jx.vo.Response;

public class FindReplyResponse extends Response {
	
	private String evalId;
	
	/**
	 * Its type is this same class, so the payload nests a FindReplyResponse with its own evalId
	 * and life.
	 */
	private FindReplyResponse life;

	public String getEvalId() {
		return evalId;
	}

	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}

	public FindReplyResponse getLife() {
		return life;
	}

	public void setLife(FindReplyResponse life) {
		this.life = life;
	}
	

	
	

}
