/*
 * Holds one withdrawal item as Strings with plain accessors: an entered amount, ordId, unionId,
 * endType, required cash and reimburse amounts, houImgUrl, a note and a due date.
 */
package com.telsaren.TddPay.bean;

public class WithdrawItemInfo extends DataPacket {

	private static final long serialVersionUID = -7828670714734053301L;

	private String inputAmount;
	private String ordId;
	private String endType;
	private String unionId;
	/**
	 * cashMoneyNeed and reimburseMoneyNeed are stored separately from inputAmount, and nothing
	 * here checks one against the other, so callers must parse and compare them.
	 */
	private String cashMoneyNeed;
	private String reimburseMoneyNeed;
	private String houImgUrl;
	private String note;
	/**
	 * Kept as raw text with no date parsing, so any format, or null, passes through.
	 */
	private String payDueDate;

	public String getInputAmount() {
		return inputAmount;
	}

	public void setInputAmount(String inputAmount) {
		this.inputAmount = inputAmount;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public String getEndType() {
		return endType;
	}

	public void setEndType(String endType) {
		this.endType = endType;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getCashMoneyNeed() {
		return cashMoneyNeed;
	}

	public void setCashMoneyNeed(String cashMoneyNeed) {
		this.cashMoneyNeed = cashMoneyNeed;
	}

	public String getReimburseMoneyNeed() {
		return reimburseMoneyNeed;
	}

	public void setReimburseMoneyNeed(String reimburseMoneyNeed) {
		this.reimburseMoneyNeed = reimburseMoneyNeed;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getHouImgUrl() {
		return houImgUrl;
	}

	public void setHouImgUrl(String houImgUrl) {
		this.houImgUrl = houImgUrl;
	}

	public String getPayDueDate() {
		return payDueDate;
	}

	public void setPayDueDate(String payDueDate) {
		this.payDueDate = payDueDate;
	}
}
