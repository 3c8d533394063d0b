/*
 * fundId and amount have setters only, while total, income and yield have both getters and
 * setters. All five are strings, and nothing here computes one from another.
 */
package com.telsaren.TddPay.bean;

public class RechargeCalculatorBean {

	private String total;
	private String income;
	private String yield;
	private String fundId;
	private String amount;

	public String getTotal() {
		return total;
	}

	public String getIncome() {
		return income;
	}

	public String getYield() {
		return yield;
	}

	public void setFundId(String fundId) {
		this.fundId = fundId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}
}
