/*
 * Holds one credit-card record as plain text fields: bank and card identity, amounts, fees, trade
 * state, times and paging values, all reached through getter and setter pairs. No method computes,
 * checks or converts anything. Each setter stores the given reference, null included, and each
 * getter returns it unchanged. Every field starts as null, so a reader must expect null for any
 * value that was never set; the fields here add no shared state and need no call order.
 */
package com.telsaren.TddPay.bean;

/**
 * 信用卡经常用到的
 */
public class CreditCardOften extends DataPacket {
    /**
     * If instances are serialized, Java compares this fixed id on read, and changing it makes data
     * written with the old value fail to load.
     */
    private static final long serialVersionUID = 9187134474677145430L;
	private String bankName;
	private String cardholder;
	private String creditName;
	/**
	 * Card number as given; completeCardNum is a separate field and neither is derived from the
	 * other, so both must be set when both are needed.
	 */
	private String cardNum;
	private String bankLogo;
	private String cardInfoId;
	/**
	 * Kept as a String rather than a boolean, so any text is accepted and callers must agree on
	 * its values.
	 */
	private String isUsedCard;
	/**
	 * Amounts, like every numeric-looking field here, are stored as text with no parsing, so their
	 * format and scale are whatever the caller supplied.
	 */
	private String receiveAmount;
	private String creditNum;
	private String consumType;
	private String receiveType;
	private String tradeAmount;
	/**
	 * The trade state code and its description in the next field are independent; setting one
	 * never updates the other.
	 */
	private String tradeState;
	private String tradeStateDes;
	private String poundage;
	/**
	 * 收款卡信息
	 */
	private String rollOutCardInfo;
	private String timeLogo;
	private String orderId;
	private String completeCardNum;
	/**
	 * Paging values sit on the same object as the record fields and are plain strings too; nothing
	 * here bounds or parses them.
	 */
	private String pageSize;
	private String pageNum;
	private String createTime;
	private String tradeTime;
	private String payNum;
	private String creditCardImg;
	
	private String tradeLimit;  
	
	private String toAccountTime;  	
	
	
	
	
	
	public String getCardholder() {
		return cardholder;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	public String getCreditName() {
		return creditName;
	}

	public void setCreditName(String creditName) {
		this.creditName = creditName;
	}

	public String getToAccountTime() {
		return toAccountTime;
	}

	public void setToAccountTime(String toAccountTime) {
		this.toAccountTime = toAccountTime;
	}

	public String getTradeLimit() {
		return tradeLimit;
	}

	public void setTradeLimit(String tradeLimit) {
		this.tradeLimit = tradeLimit;
	}

	public String getRollOutCardInfo() {
		return rollOutCardInfo;
	}

	public void setRollOutCardInfo(String rollOutCardInfo) {
		this.rollOutCardInfo = rollOutCardInfo;
	}

	public String getCreditCardImg() {
		return creditCardImg;
	}

	public void setCreditCardImg(String creditCardImg) {
		this.creditCardImg = creditCardImg;
	}

	public String getPayNum() {
		return payNum;
	}

	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getTimeLogo() {
		return timeLogo;
	}

	public void setTimeLogo(String timeLogo) {
		this.timeLogo = timeLogo;
	}

	public String getTradeState() {
		return tradeState;
	}

	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}

	public String getTradeStateDes() {
		return tradeStateDes;
	}

	public void setTradeStateDes(String tradeStateDes) {
		this.tradeStateDes = tradeStateDes;
	}

	public String getCompleteCardNum() {
		return completeCardNum;
	}

	public void setCompleteCardNum(String completeCardNum) {
		this.completeCardNum = completeCardNum;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	public String getCreditNum() {
		return creditNum;
	}

	public void setCreditNum(String creditNum) {
		this.creditNum = creditNum;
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

	public String getCardInfoId() {
		return cardInfoId;
	}

	public void setCardInfoId(String cardInfoId) {
		this.cardInfoId = cardInfoId;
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

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	
	
	
}
