/*
 * One income row: time, day total and amount can be read, while page number and size can only be
 * set here; all are Strings stored as given.
 */
package com.telsaren.TddPay.bean;

public class PreTraderOrdersIncomeInfo {

	private String incomeTime;
	private String pageNum;
	private String pageSize;
	private String dayIncomeTotal;
	private String incomeMoney;

	public String getIncomeTime() {
		return incomeTime;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getDayIncomeTotal() {
		return dayIncomeTotal;
	}

	public String getIncomeMoney() {
		return incomeMoney;
	}
}
