/*
 * Adds a RankListlifeResponse under life to whatever the parent Response class carries; RankListVo
 * holds one of these.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class RankListOutParamPesponse extends Response {

	private RankListlifeResponse life;

	public RankListlifeResponse getLife() {
		return life;
	}

	public void setLife(RankListlifeResponse life) {
		this.life = life;
	}
	
}
