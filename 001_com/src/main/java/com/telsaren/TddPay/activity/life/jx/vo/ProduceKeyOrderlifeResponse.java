/*
 * A plain bean holding one string order id, with its getter and setter.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ProduceKeyOrderlifeResponse {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
