/*
 * Holds the details of one transfer order: the entered card and cardholder, amounts, fee, bank
 * display data and type codes. Each is a String with a plain getter and setter. No field is
 * derived from another, so receiveAmount, tradeAmount and poundage are not kept consistent here.
 */
package com.telsaren.TddPay.bean;

/**
 * @Description: 订单信息
 * @FileName: TransferOrderDetailInfo.java
 * @Package: com.telsaren.TddPay.bean
 */
public class TransferOrderDetailInfo extends DataPacket {

	/**
	 * Explicit serialization id, which keeps serialized instances readable across compatible edits
	 * of this class.
	 */
	private static final long serialVersionUID = 7146148301779269288L;

	private String inputCardNum;
	private String inputCardholder;
	private String receiveAmount;
	/**
	 * A flag stored as a String, so it is matched as text, and null means it was never set.
	 */
	private String isUsedCard;
	private String orderId;
	private String bankLogo;
	private String bankName;
	/**
	 * poundage, tradeAmount and receiveAmount are independent Strings; callers computing one from
	 * the others must parse and write it back themselves.
	 */
	private String poundage;
	private String tradeAmount;
	private String receiveType;
	private String consumType;

	public String getInputCardNum() {
		return inputCardNum;
	}

	public void setInputCardNum(String inputCardNum) {
		this.inputCardNum = inputCardNum;
	}

	public String getInputCardholder() {
		return inputCardholder;
	}

	public void setInputCardholder(String inputCardholder) {
		this.inputCardholder = inputCardholder;
	}

	public String getReceiveAmount() {
		return receiveAmount;
	}

	public void setReceiveAmount(String receiveAmount) {
		this.receiveAmount = receiveAmount;
	}

	public String getIsUsedCard() {
		return isUsedCard;
	}

	public void setIsUsedCard(String isUsedCard) {
		this.isUsedCard = isUsedCard;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}

	public String getConsumType() {
		return consumType;
	}

	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
}
