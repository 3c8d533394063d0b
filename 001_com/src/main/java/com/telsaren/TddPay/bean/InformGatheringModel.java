/*
 * Extends Trade with the fields of an incoming-payment notice: received amount, two terminal
 * numbers, a bank id, an order id string and the payee member number. Amounts and ids are text,
 * while both terminal numbers are ints.
 */
package com.telsaren.TddPay.bean;

/**
 * 
 *@ClassName: InformGatheringModel
 *@Description: 入账通知model
 */

public class InformGatheringModel extends Trade
{
	private static final long	serialVersionUID	= 9158834695051722535L;
	/**
	 * Text, so the caller parses it and decides how to treat null or malformed amounts.
	 */
	private String				returnAmount;		// 收款金额
	private int					terminalID;			// 终端编号(0:未知，==value为已知)
	/**
	 * Defaults to 0 when never set, the same as an unset terminalID.
	 */
	private int					tradeTerminalID;	// 交易终端编号
	private String				acctBankNo;			// 实收款银行MID
	/**
	 * Held as one string; nothing here splits or checks it.
	 */
	private String				ordidStr;
	private String				receiveMemberNo;	// 收款人会员号
	
	public String getReturnAmount()
	{
		return returnAmount;
	}
	
	public void setReturnAmount(String returnAmount)
	{
		this.returnAmount = returnAmount;
	}
	
	public int getTerminalID()
	{
		return terminalID;
	}
	
	public void setTerminalID(int terminalID)
	{
		this.terminalID = terminalID;
	}
	
	public int getTradeTerminalID()
	{
		return tradeTerminalID;
	}
	
	public void setTradeTerminalID(int tradeTerminalID)
	{
		this.tradeTerminalID = tradeTerminalID;
	}
	
	public String getAcctBankNo()
	{
		return acctBankNo;
	}
	
	public void setAcctBankNo(String acctBankNo)
	{
		this.acctBankNo = acctBankNo;
	}

	public String getOrdidStr() {
		return ordidStr;
	}

	public void setOrdidStr(String ordidStr) {
		this.ordidStr = ordidStr;
	}

	public String getReceiveMemberNo() {
		return receiveMemberNo;
	}

	public void setReceiveMemberNo(String receiveMemberNo) {
		this.receiveMemberNo = receiveMemberNo;
	}
	
}
