/*
 * Holds one bank card entry of four strings (number, logo, card type and bank name), each with a
 * getter and a setter.
 */
package com.telsaren.TddPay.bean;

public class QuotaBankCard {

	private String cardNo;
	private String bankLogo;
	/**
	 * The card type is free text; no set of allowed values is enforced here.
	 */
	private String bankCardType;
	private String bankName;

	public String getCardNo() {
		return cardNo;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public String getBankCardType() {
		return bankCardType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setBankCardType(String bankCardType) {
		this.bankCardType = bankCardType;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
