/*
 * Pairs a treaty name with its URL string; both are plain mutable Strings that stay null until
 * set.
 */
package com.telsaren.TddPay.bean;

public class PreOrderFundTeatyInfo {

	private String treatyName;
	private String treatyUrl;

	public String getTreatyName() {
		return treatyName;
	}

	public void setTreatyName(String treatyName) {
		this.treatyName = treatyName;
	}

	public String getTreatyUrl() {
		return treatyUrl;
	}

	public void setTreatyUrl(String treatyUrl) {
		this.treatyUrl = treatyUrl;
	}
}
