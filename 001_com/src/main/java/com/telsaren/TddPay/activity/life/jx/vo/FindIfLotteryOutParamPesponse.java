/*
 * Extends Response and nests a FindIfLotteryResponse under life, set and read directly.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindIfLotteryOutParamPesponse extends Response{
	private FindIfLotteryResponse life;

	public FindIfLotteryResponse getLife() {
		return life;
	}

	public void setLife(FindIfLotteryResponse life) {
		this.life = life;
	}
	
}
