/*
 * Carries a total order id, an order id and a reason string in a DataPacket; each stays null until
 * set, and the accessors only store and return it.
 */
package com.telsaren.TddPay.bean;

public class OrderOperation extends DataPacket{

	private String orderTotalId;
	private String ordersId;
	private String reason;
	public String getOrderTotalId() {
		return orderTotalId;
	}
	public void setOrderTotalId(String orderTotalId) {
		this.orderTotalId = orderTotalId;
	}
	public String getOrdersId() {
		return ordersId;
	}
	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
}
