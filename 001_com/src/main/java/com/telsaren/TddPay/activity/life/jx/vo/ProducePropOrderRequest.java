/*
 * A plain bean holding a prop id, a purchase count and a total amount, all strings, each with a
 * getter and setter that store and return it unchanged.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ProducePropOrderRequest {

	private String propId;
	private String buyCount;
	private String totalAmount;

	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
