/*
 * Holds a credit card cashback order on top of Trade: a total cashback amount as an int and as a
 * formatted string, plus card numbers and a phone.
 */
package com.telsaren.TddPay.bean;

/**
 * 信用卡返现 订单对象
 */

public class CreditCard extends Trade {
	private static final long serialVersionUID = 2440854212277185861L;
	// 可返利的总金额
	private int creditMoney;
	// 可返利的总金额 格式化
	private String strCreditMoney;
	// 信用卡号
	private String creditCardNum;
	/**
	 * 手机号码
	 */
	private String phone;

	/**
	 * 储蓄卡号
	 */
	private String savingCardNum;

	public String getSavingCardNum() {
		return savingCardNum;
	}

	public void setSavingCardNum(String savingCardNum) {
		this.savingCardNum = savingCardNum;
	}

	public String getStrCreditMoney() {
		return strCreditMoney;
	}

	public void setStrCreditMoney(String strCreditMoney) {
		this.strCreditMoney = strCreditMoney;
	}

	public int getCreditMoney() {
		return creditMoney;
	}

	public void setCreditMoney(int creditMoney) {
		this.creditMoney = creditMoney;
	}

	public String getCreditCardNum() {
		return creditCardNum;
	}

	public void setCreditCardNum(String creditCardNum) {
		this.creditCardNum = creditCardNum;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
