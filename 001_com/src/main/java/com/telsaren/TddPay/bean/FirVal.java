/*
 * Adds two string values, firvalled and firvalValue, to ShopTrade through plain accessors that
 * don't check them against each other.
 */
package com.telsaren.TddPay.bean;

public class FirVal extends ShopTrade {
	private static final long serialVersionUID = 723146227061055899L;
	private String firvalled;
	private String firvalValue;

	public String getFirvalled() {
		return firvalled;
	}

	public void setFirvalled(String firvalled) {
		this.firvalled = firvalled;
	}

	public String getFirvalValue() {
		return firvalValue;
	}

	public void setFirvalValue(String firvalValue) {
		this.firvalValue = firvalValue;
	}

}
