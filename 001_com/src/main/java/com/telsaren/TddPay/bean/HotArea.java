/*
 * Holds a single area name, readable through its getter only.
 */
package com.telsaren.TddPay.bean;

public class HotArea {

	private String areaName;

	public String getAreaName() {
		return areaName;
	}
}
