/*
 * Holds a device type entry of four strings with getters only (name, company address, phone and
 * image), filled only through reflection.
 */
package com.telsaren.TddPay.bean;

public class TddDevice {

	private String typeName;
	private String companyAddress;
	private String companyTel;
	private String typeImg;

	public String getTypeName() {
		return typeName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public String getTypeImg() {
		return typeImg;
	}
}
