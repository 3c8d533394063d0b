/*
 * Holds bank card details: card number, audit flag, card type, cardholder and bank name, each a
 * string with a getter and setter. The audit flag is text, so what counts as audited is decided by
 * whoever sets it, and no format check is made on the card number.
 */
package com.telsaren.TddPay.bean;

public class MyBankDetailInfo {

	private String bankCard;
	private String isAuditCard;
	private String cardType;
	private String cardholder;
	private String bankName;

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getIsAuditCard() {
		return isAuditCard;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardholder() {
		return cardholder;
	}

	public String getBankName() {
		return bankName;
	}

	public void setIsAuditCard(String isAuditCard) {
		this.isAuditCard = isAuditCard;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
