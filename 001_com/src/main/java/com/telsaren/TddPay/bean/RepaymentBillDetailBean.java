/*
 * Describes one credit-card repayment bill entry as strings: card number, trade time and date,
 * paid amount, response status, order id with its display text, creation time, member number and
 * consumption type.
 */
package com.telsaren.TddPay.bean;

public class RepaymentBillDetailBean extends DataPacket{
	private static final long serialVersionUID = -8751215610059870332L;
	private String creditCardNo;//信用卡卡号
	/**
	 * tradeTime and tradeDate are separate strings and nothing here keeps them consistent, so set
	 * both when a record changes.
	 */
	private String tradeTime;//查询时间
	private String tradeDate;//查询时间
	private String payAmount;//支付金额
	private String payRspStatus;//状态码
	private String ordId;
	private String ordIdStr;
	private String createTimeStr;
	/**
	 * Backs the overridden member-number accessors below. Because they skip super, this field
	 * holds the value, not the superclass.
	 */
	private String memberNo;
	private String consumType;//消费类型
	
	public String getConsumType() {
		return consumType;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	public String getOrdId() {
		return ordId;
	}
	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}
	public String getOrdIdStr() {
		return ordIdStr;
	}
	public void setOrdIdStr(String ordIdStr) {
		this.ordIdStr = ordIdStr;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	@Override
	public String getMemberNo() {
		return memberNo;
	}
	@Override
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	public String getCreditCardNo() {
		return creditCardNo;
	}
	public void setCreditCardNo(String creditCardNo) {
		this.creditCardNo = creditCardNo;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	public String getPayRspStatus() {
		return payRspStatus;
	}
	public void setPayRspStatus(String payRspStatus) {
		this.payRspStatus = payRspStatus;
	}
	/**
	 * Static accessor for the serial id; it returns the same constant for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
