/*
 * Country name and code pair; nothing here assigns them, so both getters return null unless the
 * fields are filled from outside.
 */
package com.telsaren.TddPay.bean;

public class PhoneAddressInfo {

	private String countryName;
	private String countryCode;

	public String getCountryName() {
		return countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
