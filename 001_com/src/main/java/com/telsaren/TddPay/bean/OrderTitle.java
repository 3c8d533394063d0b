/*
 * Holds a month with its income and expend values as read-only strings that no code here assigns.
 */
package com.telsaren.TddPay.bean;

public class OrderTitle {

	private String month;
	private String income;
	private String expend;

	public String getMonth() {
		return month;
	}

	public String getIncome() {
		return income;
	}

	public String getExpend() {
		return expend;
	}
}
