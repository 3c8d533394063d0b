/*
 * Describes a stored payment card record: card number and id, bank name, supported card type, a
 * support flag and member number, each a String stored as given.
 */
package com.telsaren.TddPay.bean;

public class PayRecordInfo {

	private String paycardno;
	private String paycardid;
	private String bankName;
	private String cardSupportType;
	/**
	 * Held as text rather than boolean, so values like "1" or "true" are kept verbatim; it is the
	 * one field here with no getter.
	 */
	private String isSupportKJ;
	private String memberno;

	public String getPaycardno() {
		return paycardno;
	}

	public void setPaycardno(String paycardno) {
		this.paycardno = paycardno;
	}

	public String getPaycardid() {
		return paycardid;
	}

	public void setPaycardid(String paycardid) {
		this.paycardid = paycardid;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardSupportType() {
		return cardSupportType;
	}

	public void setCardSupportType(String cardSupportType) {
		this.cardSupportType = cardSupportType;
	}

	public void setIsSupportKJ(String isSupportKJ) {
		this.isSupportKJ = isSupportKJ;
	}

	public String getMemberno() {
		return memberno;
	}

	public void setMemberno(String memberno) {
		this.memberno = memberno;
	}
}
