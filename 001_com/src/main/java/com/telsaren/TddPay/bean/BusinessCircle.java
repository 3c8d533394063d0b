/*
 * Extends DataPacket with paging values, pageNum as an int and pageSize as a string. Both can be
 * set but not read here.
 */
package com.telsaren.TddPay.bean;

public class BusinessCircle extends DataPacket {

	private static final long serialVersionUID = 1L;

	private int pageNum;
	private String pageSize;

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
