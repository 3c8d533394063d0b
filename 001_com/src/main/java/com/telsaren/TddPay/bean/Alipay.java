/*
 * Trade subtype holding an Alipay trade number, a mobile number and a pay amount, each behind a
 * plain getter and setter.
 */
package com.telsaren.TddPay.bean;

/**
 * 支付宝数据对象
 */
public class Alipay extends Trade {
	
	private static final long serialVersionUID = -2181614342068539771L;
	private String alipayTradeNo;
    private String mobile;
    /**
     * Kept as an int, unlike the String amounts in the other beans here, so it reads 0 until set.
     */
    private int payAmount;

	public String getAlipayTradeNo() {
		return alipayTradeNo;
	}
	public void setAlipayTradeNo(String alipayTradeNo) {
		this.alipayTradeNo = alipayTradeNo;
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
}
