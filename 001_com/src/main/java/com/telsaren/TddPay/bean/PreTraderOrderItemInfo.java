/*
 * An order list entry: image, name, fund name, end time, fund price and state text, all Strings.
 * Nothing here assigns them, so each getter returns null unless the field is filled without a
 * setter.
 */
package com.telsaren.TddPay.bean;

public class PreTraderOrderItemInfo {

	private String ordersImg;
	private String ordersName;
	private String fundName;
	private String endTime;
	private String fundPrice;
	private String preStateStr;

	public String getOrdersImg() {
		return ordersImg;
	}

	public String getOrdersName() {
		return ordersName;
	}

	public String getFundName() {
		return fundName;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFundPrice() {
		return fundPrice;
	}

	public String getPreStateStr() {
		return preStateStr;
	}
}
