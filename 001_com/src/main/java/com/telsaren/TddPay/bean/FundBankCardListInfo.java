/*
 * Holds a card number and a bank node as strings, which can be read but not set here.
 */
package com.telsaren.TddPay.bean;

public class FundBankCardListInfo {

	private String bankCard;
	private String bankNode;

	public String getBankCard() {
		return bankCard;
	}

	public String getBankNode() {
		return bankNode;
	}
}
