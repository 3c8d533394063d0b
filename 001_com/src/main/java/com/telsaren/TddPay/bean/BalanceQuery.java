/*
 * Carries a card number with two balance values, all as strings, on top of the DataPacket fields
 * it inherits. It holds no logic, so callers must parse and check the amounts themselves.
 */
package com.telsaren.TddPay.bean;

/**
 * 查询余额封装对象
 */
public class BalanceQuery extends DataPacket{

	private static final long serialVersionUID = 1L;
	
	private String ba_cardNO;
	private String ba_balance;
	private String ba_canBlance;
	public String getBa_cardNO() {
		return ba_cardNO;
	}
	public void setBa_cardNO(String ba_cardNO) {
		this.ba_cardNO = ba_cardNO;
	}
	public String getBa_balance() {
		return ba_balance;
	}
	public void setBa_balance(String ba_balance) {
		this.ba_balance = ba_balance;
	}
	public String getBa_canBlance() {
		return ba_canBlance;
	}
	public void setBa_canBlance(String ba_canBlance) {
		this.ba_canBlance = ba_canBlance;
	}
}
