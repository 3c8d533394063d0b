/*
 * Holds recharge order data as twelve strings on a DataPacket subclass. The order, rate and
 * arrival amounts are plain text, and nothing here parses them or does arithmetic on them, so the
 * caller keeps any relation between them. Five fields (payOrdId, tradePassword, orderLogo,
 * rechargeInfo and aid) have setters only.
 */
package com.telsaren.TddPay.bean;

public class ProduceRechargeOrderInfo extends DataPacket {

	private static final long serialVersionUID = 1L;

	/**
	 * The amounts stay strings, so the exact text supplied is carried unchanged; each is null
	 * until set.
	 */
	private String orderAmount;
	private String payWay;
	private String orderId;
	private String payOrdId;
	private String tradePassword;
	private String bankCard;
	private String bankName;
	private String rateAmount;
	private String arrivalAmount;
	private String orderLogo;
	private String rechargeInfo;
	private String aid;

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * This field and the other setter-only fields have no getter, so they are read only through
	 * reflection or serialization.
	 */
	public void setPayOrdId(String payOrdId) {
		this.payOrdId = payOrdId;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getRateAmount() {
		return rateAmount;
	}

	public void setRateAmount(String rateAmount) {
		this.rateAmount = rateAmount;
	}

	public String getArrivalAmount() {
		return arrivalAmount;
	}

	public void setArrivalAmount(String arrivalAmount) {
		this.arrivalAmount = arrivalAmount;
	}

	public void setOrderLogo(String orderLogo) {
		this.orderLogo = orderLogo;
	}

	public void setRechargeInfo(String rechargeInfo) {
		this.rechargeInfo = rechargeInfo;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
}
