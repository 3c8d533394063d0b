/*
 * Holds a member number and a card number, both set-only strings with no getters.
 */
package com.telsaren.TddPay.bean;

public class QueryUserQuotaByCardNoAndMemberNo {

	private String memberNumber;
	private String cardNo;

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
