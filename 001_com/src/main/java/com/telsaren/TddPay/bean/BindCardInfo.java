/*
 * Extends DataPacket with a card number, bank name, holder name and mobile phone as strings. The
 * first three can be set and read.
 */
package com.telsaren.TddPay.bean;

public class BindCardInfo extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String bankCard;
	private String bankName;
	private String cardholder;
	/**
	 * The phone can only be set; no getter here returns it.
	 */
	private String mobilePhone;

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardholder() {
		return cardholder;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
