/*
 * Holds an order id with a trade amount, rate amount and card number as strings. Only the order id
 * can be read back; the other three can only be set.
 */
package com.telsaren.TddPay.bean;

public class BalanceOrderInfo {

	private String orderId;
	private String tradeAmount;
	private String rateAmount;
	private String bankCard;

	public String getOrderId() {
		return orderId;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setRateAmount(String rateAmount) {
		this.rateAmount = rateAmount;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
}
