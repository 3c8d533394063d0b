/*
 * Adds a receiving member number and an order-id string to Trade for a transfer between members.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:会员转账
 */
public class MemberRecharge extends Trade {
	private static final long serialVersionUID = 5538768570101230662L;
	/**
	 * Both fields are null until set; neither is validated here.
	 */
	private String receiveMemberNo;
	private String ordidStr;
	public String getOrdidStr() {
		return ordidStr;
	}
	public void setOrdidStr(String ordidStr) {
		this.ordidStr = ordidStr;
	}
	public String getReceiveMemberNo() {
		return receiveMemberNo;
	}
	public void setReceiveMemberNo(String receiveMemberNo) {
		this.receiveMemberNo = receiveMemberNo;
	}
}
