/*
 * Holds one name with a getter only, filled only through reflection.
 */
package com.telsaren.TddPay.bean;

public class SortModel {

	private String name;

	public String getName() {
		return name;
	}
}
