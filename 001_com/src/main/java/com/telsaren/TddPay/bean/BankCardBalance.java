/*
 * Extends DataPacket to carry one BankCard object through a plain getter and setter.
 */
package com.telsaren.TddPay.bean;

public class BankCardBalance extends DataPacket {

	private static final long serialVersionUID = 1L;

	private BankCard bankCard;

	public BankCard getBankCard() {
		return bankCard;
	}

	public void setBankCard(BankCard bankCard) {
		this.bankCard = bankCard;
	}
}
