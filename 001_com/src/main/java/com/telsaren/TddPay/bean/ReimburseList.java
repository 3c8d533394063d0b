/*
 * Holds a paged Reimburse list. The list has only a getter and so is filled through reflection,
 * while the four query parameters are set-only.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class ReimburseList {

	private List<Reimburse> reimburses;
	/**
	 * This is an int, so it reads 0 rather than null when never set.
	 */
	private int sellerState;
	private String returnFlag;
	private String pageNum;
	private String pageSize;

	public List<Reimburse> getReimburses() {
		return reimburses;
	}

	public void setSellerState(int sellerState) {
		this.sellerState = sellerState;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
