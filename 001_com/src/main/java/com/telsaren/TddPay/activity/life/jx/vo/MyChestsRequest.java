/*
 * A plain bean of four string fields with getters and setters: a life member number, a default
 * flag, and a page number and size; each unset field stays null.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class MyChestsRequest {

	private String lifeMmemberNo;
	private String isDefault;
	private String pageNum;
	private String pageSize;

	public String getLifeMmemberNo() {
		return lifeMmemberNo;
	}

	public void setLifeMmemberNo(String lifeMmemberNo) {
		this.lifeMmemberNo = lifeMmemberNo;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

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
}
