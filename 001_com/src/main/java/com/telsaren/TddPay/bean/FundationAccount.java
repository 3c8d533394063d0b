/*
 * Holds a member name and a certificate number as strings; both have getters only.
 */
package com.telsaren.TddPay.bean;

public class FundationAccount {

	private String memberName;
	private String certificateno;

	public String getMemberName() {
		return memberName;
	}

	public String getCertificateno() {
		return certificateno;
	}
}
