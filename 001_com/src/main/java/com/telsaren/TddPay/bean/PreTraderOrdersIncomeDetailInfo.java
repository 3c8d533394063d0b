/*
 * Holds one income detail page: income time, day total, overall total, a list of
 * PreTraderIncomeListInfo entries and the page number and size. The totals are plain strings
 * rather than sums of the list, so the class never checks that total matches the entries.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PreTraderOrdersIncomeDetailInfo {

	private String incomeTime;
	private String dayIncomeTotal;
	private String total;
	private List<PreTraderIncomeListInfo> preTraderIncomeListInfo;
	/**
	 * pageNum and pageSize have only setters here and are held as text; values such as "1" and
	 * "20" are stored as given, with no check for zero or negatives.
	 */
	private String pageNum;
	private String pageSize;

	public String getIncomeTime() {
		return incomeTime;
	}

	public void setIncomeTime(String incomeTime) {
		this.incomeTime = incomeTime;
	}

	public String getDayIncomeTotal() {
		return dayIncomeTotal;
	}

	public String getTotal() {
		return total;
	}

	public List<PreTraderIncomeListInfo> getPreTraderIncomeListInfo() {
		return preTraderIncomeListInfo;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setDayIncomeTotal(String dayIncomeTotal) {
		this.dayIncomeTotal = dayIncomeTotal;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setPreTraderIncomeListInfo(List<PreTraderIncomeListInfo> preTraderIncomeListInfo) {
		this.preTraderIncomeListInfo = preTraderIncomeListInfo;
	}
}
