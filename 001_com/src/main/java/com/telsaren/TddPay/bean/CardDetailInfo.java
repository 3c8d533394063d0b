/*
 * Holds a card's display details as strings: logo, bank name, number, type, quick-card flag and
 * holder. Only the card number has a setter; the others are read-only here.
 */
package com.telsaren.TddPay.bean;

public class CardDetailInfo {

	private String bankLogo;
	private String bankName;
	private String bankCard;
	private String cardType;
	private String isQuickCard;
	private String cardholder;

	public String getBankLogo() {
		return bankLogo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getCardType() {
		return cardType;
	}

	public String getIsQuickCard() {
		return isQuickCard;
	}

	public String getCardholder() {
		return cardholder;
	}
}
