/*
 * Takes a page number and page size as strings, through setters only.
 */
package com.telsaren.TddPay.bean;

public class LifeGoodListInfo {

	private String pageNum;
	private String pageSize;

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
