/*
 * Holds paged query parameters as set-only strings. pageNum and pageSize are not parsed, so values
 * like "1" and "20" travel as text.
 */
package com.telsaren.TddPay.bean;

public class RechargeTreasureInfo {

	private String orderLogo;
	private String pageNum;
	private String pageSize;
	private String timeLogo;

	public void setOrderLogo(String orderLogo) {
		this.orderLogo = orderLogo;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setTimeLogo(String timeLogo) {
		this.timeLogo = timeLogo;
	}
}
