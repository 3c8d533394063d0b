/*
 * Holds one size value as a string; it has a setter only.
 */
package com.telsaren.TddPay.bean;

public class PromiseMainListSize {

	private String size;

	public void setSize(String size) {
		this.size = size;
	}
}
