/*
 * Town record holding townName and townID; it declares getters only.
 */
package com.telsaren.TddPay.bean.shop;

public class TownBean {

	private String townName;
	private String townID;

	public String getTownName() {
		return townName;
	}

	public String getTownID() {
		return townID;
	}
}
