/*
 * Extends the shared Response header with a life payload of type EvealLifeResponse, read and
 * written through getLife and setLife.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import com.telsaren.TddPay.activity.life.jx.vo.Response;

public class EvealResponse  extends Response{
	
	private EvealLifeResponse life;

	public EvealLifeResponse getLife() {
		return life;
	}

	public void setLife(EvealLifeResponse life) {
		this.life = life;
	}
	
	
}
