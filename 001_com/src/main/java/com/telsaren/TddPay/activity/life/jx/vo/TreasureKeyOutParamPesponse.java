/*
 * Extends Response with a life field holding the QueryTreasureKeyResponse list wrapper;
 * TreasureKeyVo stores this as outParam.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class TreasureKeyOutParamPesponse extends Response {
	
	private QueryTreasureKeyResponse life;

	public QueryTreasureKeyResponse getLife() {
		return life;
	}

	public void setLife(QueryTreasureKeyResponse life) {
		this.life = life;
	}
	
	

}
