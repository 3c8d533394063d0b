/*
 * Holds one card entry of card number, bank name and cardholder, all set-only strings with no
 * getters.
 */
package com.telsaren.TddPay.bean;

public class SetupStatusListInfo {

	private String bankCard;
	private String bankName;
	private String cardholder;

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}
}
