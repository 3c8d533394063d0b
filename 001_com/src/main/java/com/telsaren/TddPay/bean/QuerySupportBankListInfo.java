/*
 * Holds one bank name that can only be read; with no setter, only reflection fills it.
 */
package com.telsaren.TddPay.bean;

public class QuerySupportBankListInfo {

	private String bankName;

	public String getBankName() {
		return bankName;
	}
}
