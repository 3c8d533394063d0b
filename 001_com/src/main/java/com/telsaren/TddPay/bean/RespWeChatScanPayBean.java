/*
 * Holds a scan-pay response on a DataPacket. A code URL, discount, fee, order amount and response
 * message are stored as strings with getters and setters.
 */
package com.telsaren.TddPay.bean;

public class RespWeChatScanPayBean extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String codeUrl;
	/**
	 * Discount, fee and order amount are unparsed strings. No arithmetic ties them together here,
	 * so any check that they add up belongs to the caller.
	 */
	private String discount;
	private String fee;
	private String orderAmount;
	private String respMsg;

	public String getCodeUrl() {
		return codeUrl;
	}

	public String getDiscount() {
		return discount;
	}

	public String getFee() {
		return fee;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
}
