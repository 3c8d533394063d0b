/*
 * One entry of an order listing. consumType and ordId can be both set and read; searchTime,
 * pageSize and pageNum can only be set; the display fields from consumTypeStr on can only be read.
 */
package com.telsaren.TddPay.bean;

public class OrderItem {

	private String consumType;
	private String ordId;
	private String searchTime;
	private String pageSize;
	private String pageNum;
	/**
	 * Nothing in this class assigns these seven fields, so they read as null unless filled by code
	 * that writes the fields directly.
	 */
	private String consumTypeStr;
	private String orderStateStr;
	private String createTimeStr;
	private String tradeAmount;
	private String remark;
	private String consumTypeImg;
	private String goodsTitle;

	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getConsumTypeStr() {
		return consumTypeStr;
	}

	public String getOrderStateStr() {
		return orderStateStr;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getRemark() {
		return remark;
	}

	public String getConsumTypeImg() {
		return consumTypeImg;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}
}
