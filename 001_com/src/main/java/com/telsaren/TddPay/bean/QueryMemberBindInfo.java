/*
 * Carries three bank-card strings (card, bank name, bank code) on a DataPacket with plain getters
 * and setters. Nothing is validated, and each stays null until set.
 */
package com.telsaren.TddPay.bean;

public class QueryMemberBindInfo extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String bankCard;
	private String bankName;
	private String bankCode;

	public String getBankCard() {
		return bankCard;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
}
