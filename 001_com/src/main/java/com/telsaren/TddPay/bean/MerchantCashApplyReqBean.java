/*
 * Carries the inputs of a merchant cash withdrawal request as five independent text properties
 * with plain getters and setters; it has no superclass, no validation and no behavior beyond
 * storing values.
 */
package com.telsaren.TddPay.bean;

public class MerchantCashApplyReqBean {
	
	/**
	 * Held as text, so any numeric reading of the rate is left to whoever parses it.
	 */
	private String rate;
	
	private String payOrdId;
	
	private String tradePassword;
	
	private String withdrawType;
	
	private String bankCard;

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getPayOrdId() {
		return payOrdId;
	}

	public void setPayOrdId(String payOrdId) {
		this.payOrdId = payOrdId;
	}

	public String getTradePassword() {
		return tradePassword;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}

	public String getWithdrawType() {
		return withdrawType;
	}

	public void setWithdrawType(String withdrawType) {
		this.withdrawType = withdrawType;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	
}
