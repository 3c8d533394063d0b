/*
 * Holds the details shown after a payment: order id, amount, order and pay types, reserve and fund
 * types, two money figures, and the consignee's address, phone and name. Every field is a String
 * with a getter and a setter. Setters store values without parsing, so amounts keep whatever
 * formatting they arrive with, and arithmetic needs the caller to convert them first.
 */
package com.telsaren.TddPay.bean;

public class PayResultInfo {

	private String payOrdId;
	/**
	 * Spelled payAmonut, and so are getPayAmonut and setPayAmonut; renaming only the field would
	 * leave the accessors on the old spelling.
	 */
	private String payAmonut;
	private String orderType;
	private String payType;
	private String reserveType;
	/**
	 * presonMoney, discontPrice and payAmonut are independent strings; the class computes no total
	 * or difference from them, so each holds whatever was last set.
	 */
	private String presonMoney;
	private String discontPrice;
	private String fundType;
	private String consigneeAddress;
	private String consigneeTel;
	private String consignee;

	public String getPayOrdId() {
		return payOrdId;
	}

	public void setPayOrdId(String payOrdId) {
		this.payOrdId = payOrdId;
	}

	public String getPayAmonut() {
		return payAmonut;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getPayType() {
		return payType;
	}

	public String getReserveType() {
		return reserveType;
	}

	public String getPresonMoney() {
		return presonMoney;
	}

	public String getDiscontPrice() {
		return discontPrice;
	}

	public String getFundType() {
		return fundType;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public String getConsigneeTel() {
		return consigneeTel;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setPayAmonut(String payAmonut) {
		this.payAmonut = payAmonut;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public void setPresonMoney(String presonMoney) {
		this.presonMoney = presonMoney;
	}

	public void setDiscontPrice(String discontPrice) {
		this.discontPrice = discontPrice;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
}
