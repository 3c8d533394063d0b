package com.telsaren.TddPay.activity.life.jx.telsaren;

/**
 * The request of a page of the use record of one prop type.
 */
public class BuypropChangeRecord {

	private String pageNum;
	private String pageSize;
	private String propType;

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}
}
