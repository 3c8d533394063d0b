/*
 * Extends Trade with the details of one consumption trade: merchant card number, two terminal
 * fields, returned amount, receiver member number, a CpConsum payment detail and a remark. All
 * amounts and numbers are strings stored as given, so no arithmetic or format check happens in
 * this class.
 */
package com.telsaren.TddPay.bean;

/**
 * <p>标题：LakalConsumTrade.java</p>
 */
public class LakalConsumTrade extends Trade {

	private static final long serialVersionUID = 8344359897759363605L;

	/** 商家卡号 */
	private String acctBankNo;
	/** 终端号 */
	private String tradeTerminalId;
	/** 终端 */
	private String terminalId;
	/** 实际返现金额 */
	private String returnAmount;
	/** 收款人会员号 */
	private String receiveMemberNo;
	/** 付款明细 */
	private CpConsum coll;
	/** 商家名称 */
	private String remark;
	
	/**
	 * The field behind getRemark holds the merchant name, so look here when searching for where
	 * that name is read or written.
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAcctBankNo() {
		return acctBankNo;
	}

	public void setAcctBankNo(String acctBankNo) {
		this.acctBankNo = acctBankNo;
	}

	/**
	 * tradeTerminalId and terminalId are distinct fields, and setting one leaves the other
	 * unchanged.
	 */
	public String getTradeTerminalId() {
		return tradeTerminalId;
	}

	public void setTradeTerminalId(String tradeTerminalId) {
		this.tradeTerminalId = tradeTerminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(String returnAmount) {
		this.returnAmount = returnAmount;
	}

	public String getReceiveMemberNo() {
		return receiveMemberNo;
	}

	public void setReceiveMemberNo(String receiveMemberNo) {
		this.receiveMemberNo = receiveMemberNo;
	}

	/**
	 * Returns the same CpConsum reference that was passed to setColl, or null if it was never set.
	 */
	public CpConsum getColl() {
		return coll;
	}

	public void setColl(CpConsum coll) {
		this.coll = coll;
	}

}
