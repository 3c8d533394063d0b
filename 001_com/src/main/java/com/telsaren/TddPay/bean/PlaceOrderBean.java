/*
 * Builds an order-placement request on top of DataPacket: merchant order id, merchant id, amount,
 * trade time, order id and description, card number, holder name, ID number, mobile and
 * consumption type. The merchant and order ids, amount and trade time can be read back; orderDesc,
 * cardNo, userName, cardIdNo, mobile and consumType have only setters here.
 */
package com.telsaren.TddPay.bean;

public class PlaceOrderBean extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String merchOrderId;
	private String merchantId;
	/**
	 * Amount kept as text and passed through unchanged, so "100" and "100.00" are different values
	 * to this class.
	 */
	private String amount;
	private String tradeTime;
	private String orderId;
	private String orderDesc;
	private String cardNo;
	private String userName;
	private String cardIdNo;
	private String mobile;
	private String consumType;

	public String getMerchOrderId() {
		return merchOrderId;
	}

	public void setMerchOrderId(String merchOrderId) {
		this.merchOrderId = merchOrderId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCardIdNo(String cardIdNo) {
		this.cardIdNo = cardIdNo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
