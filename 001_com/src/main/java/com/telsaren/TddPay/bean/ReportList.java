/*
 * Holds a paged Report list. The list has only a getter and is filled through reflection, while
 * findType, disposeState and the page fields are set-only strings with no defaults.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class ReportList {

	private List<Report> reports;
	private String findType;
	private String disposeState;
	private String pageNum;
	private String pageSize;

	public List<Report> getReports() {
		return reports;
	}

	public void setFindType(String findType) {
		this.findType = findType;
	}

	public void setDisposeState(String disposeState) {
		this.disposeState = disposeState;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
