/*
 * Holds a single base64String value behind a plain getter and setter.
 */
package com.telsaren.TddPay.bean.shop;

public class LicenseBean {

	private String base64String;

	public String getBase64String() {
		return base64String;
	}

	public void setBase64String(String base64String) {
		this.base64String = base64String;
	}
}
