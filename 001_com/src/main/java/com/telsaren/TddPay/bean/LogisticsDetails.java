/*
 * Holds postal ids, an express company name and code, a goods image, an order id and a time. Only
 * the order id and the time can be set; all six can be read.
 */
package com.telsaren.TddPay.bean;

public class LogisticsDetails {

	/**
	 * A single String despite the plural name; any splitting is left to callers.
	 */
	private String postalIDS;
	private String expCompanyName;
	private String goodsImg;
	private String ordId;
	private String time;
	private String expCompanyCode;

	public String getPostalIDS() {
		return postalIDS;
	}

	public String getExpCompanyName() {
		return expCompanyName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getExpCompanyCode() {
		return expCompanyCode;
	}
}
