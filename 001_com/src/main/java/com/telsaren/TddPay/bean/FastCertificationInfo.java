/*
 * Carries a bank card number, a member card and a member name as strings, each settable but with
 * no getter here.
 */
package com.telsaren.TddPay.bean;

public class FastCertificationInfo {

	private String bankCard;
	private String memberCard;
	private String memberName;

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setMemberCard(String memberCard) {
		this.memberCard = memberCard;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
}
