/*
 * Fee query result on top of DataPacket. It carries the amount, service charge, real-time
 * settlement flags, rate values, limits and terminal identifiers, all as strings with no
 * computation.
 */
package com.telsaren.TddPay.bean;

public class FindMemberPoundage extends DataPacket {
	private static final long serialVersionUID = -365197352622057594L;

	/**
	 * Money and rate values are Strings, so any fee math must parse them in the caller; nothing
	 * here links serviceCharge to amount or the rates.
	 */
	private String amount;
	private String serviceCharge;//手续费
	private String terminalId;
	private String realTime;//是否为实时到账
	private String realValue;//实时到账的值
	private String notRealValue;//非实时到账利率
	private String realValueMoney;//实时到账最低限额
	private String notRealValueMoney;//非实时到账封顶金额
	/**
	 * Card-level flag, 1 usable and 0 not, kept apart from realTime above; neither is derived from
	 * the other.
	 */
	private String isRealTime;//该卡是否能使用该通道 1:能,0:不能
	/**
	 * Kept beside terminalId as an independent value; neither is ever copied into the other.
	 */
	private String terminalNo;

	
	
	public String getServiceCharge() {
		return serviceCharge;
	}
	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public String getRealTime() {
		return realTime;
	}
	public void setRealTime(String realTime) {
		this.realTime = realTime;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getRealValue() {
		return realValue;
	}
	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}
	public String getNotRealValue() {
		return notRealValue;
	}
	public void setNotRealValue(String notRealValue) {
		this.notRealValue = notRealValue;
	}
	public String getRealValueMoney() {
		return realValueMoney;
	}
	public void setRealValueMoney(String realValueMoney) {
		this.realValueMoney = realValueMoney;
	}
	public String getNotRealValueMoney() {
		return notRealValueMoney;
	}
	public void setNotRealValueMoney(String notRealValueMoney) {
		this.notRealValueMoney = notRealValueMoney;
	}
	public String getIsRealTime() {
		return isRealTime;
	}
	public void setIsRealTime(String isRealTime) {
		this.isRealTime = isRealTime;
	}
	public String getTerminalNo() {
		return terminalNo;
	}
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

}
