/*
 * Stores a card record of four strings with plain getters and setters. The card number is stored
 * exactly as given, with no masking or format check, so any display formatting happens where the
 * getter is used.
 */
package com.telsaren.TddPay.bean;

public class QueryCashCardDetailInfo {

	private String bankCard;
	private String bankName;
	private String bankLogo;
	private String cardInfoID;

	public String getBankCard() {
		return bankCard;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public String getCardInfoID() {
		return cardInfoID;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setCardInfoID(String cardInfoID) {
		this.cardInfoID = cardInfoID;
	}
}
