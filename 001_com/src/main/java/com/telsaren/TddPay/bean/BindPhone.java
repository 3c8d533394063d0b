/*
 * Carries an auth code and a new member phone number for a phone change; both stay null until set.
 */
package com.telsaren.TddPay.bean;

public class BindPhone {

	private String authCode;
	
	private String memberNewPhone;

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getMemberNewPhone() {
		return memberNewPhone;
	}

	public void setMemberNewPhone(String memberNewPhone) {
		this.memberNewPhone = memberNewPhone;
	}
	
	
}
