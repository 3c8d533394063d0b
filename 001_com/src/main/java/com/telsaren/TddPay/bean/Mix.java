/*
 * Holds one total string with a plain getter and setter.
 */
package com.telsaren.TddPay.bean;

public class Mix {

	private String total;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
