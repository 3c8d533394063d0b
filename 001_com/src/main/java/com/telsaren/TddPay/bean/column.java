/*
 * Holds one income point, with date and income as unparsed strings that have getters and setters
 * and are null until set.
 */
package com.telsaren.TddPay.bean;

public class column {

	private String incomeDate;
	private String income;

	public String getIncomeDate() {
		return incomeDate;
	}

	public String getIncome() {
		return income;
	}

	public void setIncomeDate(String incomeDate) {
		this.incomeDate = incomeDate;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
