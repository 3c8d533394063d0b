/*
 * Extends Response with a life field holding one ScoopTreasureResponse; ScoopTreasureVo keeps this
 * object as its outParam.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ScoopTreasurelifeResponse extends Response{
	
	private ScoopTreasureResponse life;

	public ScoopTreasureResponse getLife() {
		return life;
	}

	public void setLife(ScoopTreasureResponse life) {
		this.life = life;
	}
	
}
