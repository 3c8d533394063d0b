/*
 * Collects the values sent with a withdrawal application: an order type code, an order id, a
 * verification code and a transaction password. Unlike most beans beside it, it extends nothing
 * and does not implement Serializable.
 */
package com.telsaren.TddPay.bean;

/**
 * Description ： 提现申请信息
 */
public class PreTraderOrderApplyMoneyInfo {
	/**
	 * 订单类型标识 （注释：先提申请01，后提申请02）
	 */
	private String consumType;
	/**
	 * 订单Id
	 */
	private String ordersId;
	/**
	 * 验证码
	 */
	private String authCode;
	/**
	 * 交易密码
	 */
	private String payPassword;

	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}


}
