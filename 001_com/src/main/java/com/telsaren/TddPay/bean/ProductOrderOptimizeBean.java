/*
 * Holds three order identifiers as strings, each with a getter and a setter. Nothing here links or
 * checks them against each other, so keeping orderId and orderTotalId consistent falls to callers.
 */
package com.telsaren.TddPay.bean;

public class ProductOrderOptimizeBean {

	private String orderId;
	private String sellerNumber;
	private String orderTotalId;

	public String getOrderId() {
		return orderId;
	}

	public String getSellerNumber() {
		return sellerNumber;
	}

	public String getOrderTotalId() {
		return orderTotalId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public void setOrderTotalId(String orderTotalId) {
		this.orderTotalId = orderTotalId;
	}
}
