/*
 * Holds one order id with a getter only, filled only through reflection.
 */
package com.telsaren.TddPay.bean;

public class SuperTranferRecordInfo {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}
}
