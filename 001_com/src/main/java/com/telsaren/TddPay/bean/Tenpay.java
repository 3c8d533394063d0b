/*
 * Holds a payment record of four strings with getters only. payAmount and createTime are unparsed
 * text, null until filled by reflection.
 */
package com.telsaren.TddPay.bean;

public class Tenpay {

	private String tenpayNo;
	private String ordId;
	private String payAmount;
	private String createTime;

	public String getTenpayNo() {
		return tenpayNo;
	}

	public String getOrdId() {
		return ordId;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getCreateTime() {
		return createTime;
	}
}
