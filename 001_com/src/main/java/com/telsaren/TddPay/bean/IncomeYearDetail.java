/*
 * Page number and page size go in through setters; creation time and rate come out through
 * getters, all as strings.
 */
package com.telsaren.TddPay.bean;

public class IncomeYearDetail {

	private String pageNum;
	private String pageSize;
	private String createTime;
	private String rate;

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getRate() {
		return rate;
	}
}
