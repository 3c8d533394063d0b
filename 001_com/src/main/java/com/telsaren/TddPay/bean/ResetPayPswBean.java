/*
 * Holds one bank card's details for the reset-payment-password data, plus two status flags. All
 * values are plain strings that are set and read without checks.
 */
package com.telsaren.TddPay.bean;

public class ResetPayPswBean extends DataPacket {
	private static final long serialVersionUID = 4127111981460773083L;
	private String cardNo;
	private String bankName;
	private String cardType;
	private String cardInfoID;
	private String cardMan;
	private String memberCard;
	/**
	 * Both flags are strings, so a check for 1 must compare against the text "1". Null, an empty
	 * string or any other value is the other case the comments describe.
	 */
	private String isRealName;// 1：已实名 否则未实名
	private String hasBankCard;// 1：已设置支付密码 否则未设置

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardInfoID() {
		return cardInfoID;
	}

	public void setCardInfoID(String cardInfoID) {
		this.cardInfoID = cardInfoID;
	}

	public String getCardMan() {
		return cardMan;
	}

	public void setCardMan(String cardMan) {
		this.cardMan = cardMan;
	}

	public String getMemberCard() {
		return memberCard;
	}

	public void setMemberCard(String memberCard) {
		this.memberCard = memberCard;
	}

	public String getIsRealName() {
		return isRealName;
	}

	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}

	public String getHasBankCard() {
		return hasBankCard;
	}

	public void setHasBankCard(String hasBankCard) {
		this.hasBankCard = hasBankCard;
	}

}
