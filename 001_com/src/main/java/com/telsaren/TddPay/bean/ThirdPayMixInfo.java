/*
 * Holds four strings with getters and setters: tradeMoney, orderName, consumType and ordId.
 * tradeMoney is text, so an amount like "12.50" needs parsing before any arithmetic.
 */
package com.telsaren.TddPay.bean;

public class ThirdPayMixInfo {

	private String tradeMoney;
	private String orderName;
	private String consumType;
	private String ordId;

	public String getTradeMoney() {
		return tradeMoney;
	}

	public String getOrderName() {
		return orderName;
	}

	public String getConsumType() {
		return consumType;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}
}
