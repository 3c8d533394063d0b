/*
 * Holds a list of Fund, with a getter only, and a page number and page size as strings that can
 * only be set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class FundList {

	private List<Fund> funds;
	private String pageNum;
	private String pageSize;

	public List<Fund> getFunds() {
		return funds;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
