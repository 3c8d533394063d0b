/*
 * A DataPacket subclass with a list of IncomeDetail, two totals and a fin type to read, plus page
 * number, page size and fin type to set. finType is the only value with both a getter and a
 * setter.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class IncomeDetailsList extends DataPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned as the stored reference, so changes made through the returned list show up here.
	 */
	private List<IncomeDetail> incomes;
	private String totalIncome;
	private String pageNum;
	private String pageSize;
	private String finType;
	private String totalEarnings;

	public List<IncomeDetail> getIncomes() {
		return incomes;
	}

	public String getTotalIncome() {
		return totalIncome;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getFinType() {
		return finType;
	}

	public void setFinType(String finType) {
		this.finType = finType;
	}

	public String getTotalEarnings() {
		return totalEarnings;
	}
}
