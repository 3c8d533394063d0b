/*
 * Request carrying two strings, remarkMmeberNo and nameRemark, each stored and returned unchanged;
 * nothing checks for null, empty or overlong values.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class RemarkRequest {
	
	private String remarkMmeberNo;
	
	private String nameRemark;

	public String getRemarkMmeberNo() {
		return remarkMmeberNo;
	}

	public void setRemarkMmeberNo(String remarkMmeberNo) {
		this.remarkMmeberNo = remarkMmeberNo;
	}

	public String getNameRemark() {
		return nameRemark;
	}

	public void setNameRemark(String nameRemark) {
		this.nameRemark = nameRemark;
	}
}
