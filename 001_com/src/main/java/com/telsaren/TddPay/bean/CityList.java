/*
 * Holds one isUpdate string, which can be read but has no setter here.
 */
package com.telsaren.TddPay.bean;

public class CityList {

	private String isUpdate;

	public String getIsUpdate() {
		return isUpdate;
	}
}
