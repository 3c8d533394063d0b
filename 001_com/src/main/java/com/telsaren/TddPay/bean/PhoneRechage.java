/*
 * Describes a phone top-up order as Strings: id, payment status, result, mobile number, amounts
 * and creation time. No method here assigns a field, so every getter returns null unless the
 * fields are filled without setters.
 */
package com.telsaren.TddPay.bean;

public class PhoneRechage {

	private String ordId;
	private String payRspStatus;
	private String ret_result;
	private String mobileNum;
	private String rechargeAmount;
	private String salesPrice;
	private String createTime;

	public String getOrdId() {
		return ordId;
	}

	public String getPayRspStatus() {
		return payRspStatus;
	}

	public String getRet_result() {
		return ret_result;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public String getSalesPrice() {
		return salesPrice;
	}

	public String getCreateTime() {
		return createTime;
	}
}
