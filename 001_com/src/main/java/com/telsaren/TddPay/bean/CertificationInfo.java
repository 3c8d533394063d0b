/*
 * Carries a real name, an ID card number and a name type as strings; all three can be set but not
 * read here.
 */
package com.telsaren.TddPay.bean;

public class CertificationInfo {

	private String realName;
	private String idCard;
	private String realNameType;

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setRealNameType(String realNameType) {
		this.realNameType = realNameType;
	}
}
