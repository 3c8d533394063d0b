/*
 * Holds card-binding data on a DataPacket as six string fields, each with a getter and a setter.
 * Nothing is validated, and every field is null until set.
 */
package com.telsaren.TddPay.bean;

public class ScanAddBankInfo extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String bankName;
	private String bankCard;
	private String terminalId;
	/**
	 * This flag is held as a string, so callers compare text rather than booleans; it is null
	 * until set.
	 */
	private String isReal;
	/**
	 * The limits arrive as text, so a money cap like "5000.00" and a count like "10" must be
	 * parsed before any comparison.
	 */
	private String limitedMoney;
	private String limitedTradeCount;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getIsReal() {
		return isReal;
	}

	public void setIsReal(String isReal) {
		this.isReal = isReal;
	}

	public String getLimitedMoney() {
		return limitedMoney;
	}

	public void setLimitedMoney(String limitedMoney) {
		this.limitedMoney = limitedMoney;
	}

	public String getLimitedTradeCount() {
		return limitedTradeCount;
	}

	public void setLimitedTradeCount(String limitedTradeCount) {
		this.limitedTradeCount = limitedTradeCount;
	}
}
