/*
 * Holds four strings for one bank entry (bankLogo, bankName, bankCard and cardholder). Each is
 * read and written through a plain getter and setter with no checks or conversion, so any value,
 * including null, is kept exactly as given.
 */
package com.telsaren.TddPay.bean;

public class pretraderBankList {

	private String bankLogo;
	private String bankName;
	private String bankCard;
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

	public String getCardholder() {
		return cardholder;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}
}
