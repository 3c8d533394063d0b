/*
 * Three strings: whether a lottery applies, its time and a result type. None of them is parsed
 * here, so flag and time values stay exactly as given.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindIfLotteryResponse {

	private String ifLottery;
	private String lotteryTime;
	private String resultType;
	
	public String getIfLottery() {
		return ifLottery;
	}
	public void setIfLottery(String ifLottery) {
		this.ifLottery = ifLottery;
	}
	public String getLotteryTime() {
		return lotteryTime;
	}
	public void setLotteryTime(String lotteryTime) {
		this.lotteryTime = lotteryTime;
	}
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	
	
}
