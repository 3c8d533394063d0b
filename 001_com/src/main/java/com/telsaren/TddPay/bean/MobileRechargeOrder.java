/*
 * Takes a product id, phone number and province through setters and returns only the order id,
 * which this class cannot set.
 */
package com.telsaren.TddPay.bean;

public class MobileRechargeOrder {

	private String ordId;
	private String proId;
	private String phoneNum;
	private String province;

	public String getOrdId() {
		return ordId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
