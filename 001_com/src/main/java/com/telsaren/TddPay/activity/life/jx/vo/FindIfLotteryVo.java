/*
 * Top-level wrapper holding the lottery check result under outParam, which nests life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindIfLotteryVo {
	private FindIfLotteryOutParamPesponse outParam;

	public FindIfLotteryOutParamPesponse getOutParam() {
		return outParam;
	}

	public void setOutParam(FindIfLotteryOutParamPesponse outParam) {
		this.outParam = outParam;
	}
	
}
