/*
 * One report type's code value and name, with getters only and no setters.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

public class FindReportType {

	private String codeValue;
	private String codeName;

	public String getCodeValue() {
		return codeValue;
	}

	public String getCodeName() {
		return codeName;
	}
}
