/*
 * A plain bean pairing a code value with a code name, both strings, each with a getter and setter.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReportTypeResponse {

	private String codeValue;
	private String codeName;

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
}
