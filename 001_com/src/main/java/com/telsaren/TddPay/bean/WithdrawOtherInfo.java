/*
 * Holds withdrawal rules as unparsed strings: a rate, minimum and maximum for the real-name case
 * and a matching trio for the other case, plus count limits and maximum amounts. Accessors store
 * and return values unchanged, so callers must do any parsing and range checks, and unset fields
 * read as null.
 */
package com.telsaren.TddPay.bean;

public class WithdrawOtherInfo extends DataPacket {

	private static final long serialVersionUID = -6696580682893392724L;
	//实名
	private String realRate;
	private String realMinVal;
	private String realMaxVal;
	//非实名
	private String notRealRate;
	private String notRealMinVal;
	private String notRealMaxVal;
	//最大提现次数
	private String cashMaxNumDay;
	/**
	 * Count limit paired with cashMaxNumDay and, like it, kept as text.
	 */
	private String cashMaxNumTime;
	
	/**
	 * Maximum amount with no case prefix, kept beside notRealcashMaxMoney; nothing here checks
	 * either value against the other or against realMaxVal.
	 */
	private String cashMaxMoney;
	
	private String notRealcashMaxMoney;
	
	
		
	public String getRealRate() {
		return realRate;
	}

	public void setRealRate(String realRate) {
		this.realRate = realRate;
	}

	public String getRealMinVal() {
		return realMinVal;
	}

	public void setRealMinVal(String realMinVal) {
		this.realMinVal = realMinVal;
	}

	public String getRealMaxVal() {
		return realMaxVal;
	}

	public void setRealMaxVal(String realMaxVal) {
		this.realMaxVal = realMaxVal;
	}

	public String getNotRealRate() {
		return notRealRate;
	}

	public void setNotRealRate(String notRealRate) {
		this.notRealRate = notRealRate;
	}
	
	public String getNotRealMinVal() {
		return notRealMinVal;
	}

	public void setNotRealMinVal(String notRealMinVal) {
		this.notRealMinVal = notRealMinVal;
	}

	public String getNotRealMaxVal() {
		return notRealMaxVal;
	}

	public void setNotRealMaxVal(String notRealMaxVal) {
		this.notRealMaxVal = notRealMaxVal;
	}

	public String getCashMaxNumDay() {
		return cashMaxNumDay;
	}

	public void setCashMaxNumDay(String cashMaxNumDay) {
		this.cashMaxNumDay = cashMaxNumDay;
	}

	public String getCashMaxNumTime() {
		return cashMaxNumTime;
	}

	public void setCashMaxNumTime(String cashMaxNumTime) {
		this.cashMaxNumTime = cashMaxNumTime;
	}

	public String getCashMaxMoney() {
		return cashMaxMoney;
	}

	public void setCashMaxMoney(String cashMaxMoney) {
		this.cashMaxMoney = cashMaxMoney;
	}

	/**
	 * The getter and setter keep the field's lowercase "cash" spelling, so any name bound to them
	 * must match it exactly.
	 */
	public String getNotRealcashMaxMoney() {
		return notRealcashMaxMoney;
	}

	public void setNotRealcashMaxMoney(String notRealcashMaxMoney) {
		this.notRealcashMaxMoney = notRealcashMaxMoney;
	}
	
}
