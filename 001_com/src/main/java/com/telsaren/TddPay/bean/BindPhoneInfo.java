/*
 * Holds an area and a default seller as strings, each with a getter and setter and no checks.
 */
package com.telsaren.TddPay.bean;

public class BindPhoneInfo {

	private String area;
	private String defaultSeller;

	public String getArea() {
		return area;
	}

	public String getDefaultSeller() {
		return defaultSeller;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setDefaultSeller(String defaultSeller) {
		this.defaultSeller = defaultSeller;
	}
}
