/*
 * Holds a paged ColumnDetail list with a type filter. type, pageNum and pageSize are set-only
 * strings, while the list has a getter and a setter that share one reference.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class TotalPorfit {

	private List<ColumnDetail> columnDetail;
	private String type;
	private String pageNum;
	private String pageSize;

	public List<ColumnDetail> getColumnDetail() {
		return columnDetail;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setColumnDetail(List<ColumnDetail> columnDetail) {
		this.columnDetail = columnDetail;
	}
}
