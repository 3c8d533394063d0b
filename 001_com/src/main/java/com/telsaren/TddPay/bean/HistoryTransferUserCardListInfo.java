/*
 * Holds one card entry: id, bank logo and name, card number, holder name and a complete card
 * number. Only the id can be set, and all six values can be read.
 */
package com.telsaren.TddPay.bean;

public class HistoryTransferUserCardListInfo {

	private String cardInfoId;
	private String bankLogo;
	private String bankName;
	private String cardNum;
	private String holderName;
	private String completeCardNum;

	public String getCardInfoId() {
		return cardInfoId;
	}

	public void setCardInfoId(String cardInfoId) {
		this.cardInfoId = cardInfoId;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getHolderName() {
		return holderName;
	}

	public String getCompleteCardNum() {
		return completeCardNum;
	}
}
