/*
 * Holds one dated income entry; date and income are unparsed strings with getters and setters,
 * null until set.
 */
package com.telsaren.TddPay.bean;

public class RechargeIntoDetailItemBean {

	private String date;
	private String income;

	public String getDate() {
		return date;
	}

	public String getIncome() {
		return income;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
