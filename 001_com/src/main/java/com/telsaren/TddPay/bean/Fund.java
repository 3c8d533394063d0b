/*
 * Records one fund movement as a Trade subtype: a flow id, a payment way, an amount, a time and a
 * remark, all stored as Strings.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:资金记录事件类
 */
public class Fund extends Trade {
	private static final long serialVersionUID = -5845761114676985102L;
	/** 
	 * 资金流水id
	 */
	private String finChangeId;
	/** 
	 * 支付方式
	 * Y 在线支付
	 * YE 余额支付
	 * N 离线支付
	 */
	private String paymentWay;
	/** 投资金额*/
	private String tradeMoney;
	/** 投资时间*/
	private String tradeTime;
	/** 备注*/
	private String remark;
	public String getFinChangeId() {
		return finChangeId;
	}
	public void setFinChangeId(String finChangeId) {
		this.finChangeId = finChangeId;
	}
	/**
	 * Returned as stored; nothing here restricts the value to the payment codes listed on the
	 * field.
	 */
	public String getPaymentWay() {
		return paymentWay;
	}
	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}
	public String getTradeMoney() {
		return tradeMoney;
	}
	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}
	/**
	 * Overrides Trade's tradeTime accessors so that they use this class's own field.
	 */
	@Override
	public String getTradeTime() {
		return tradeTime;
	}
	@Override
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
