/*
 * Describes one row of recharge-treasure records with fourteen text fields: an amount, two status
 * codes and a status description, fund name, type and annual rate, day counts and two timestamps.
 * Each getter returns exactly what its setter stored, with no parsing or checking, and every field
 * starts as null.
 */
package com.telsaren.TddPay.bean;

public class RechargeTreasureColumnBean {
	private String rechargeIntoId;
	private String tradeAmount;
	private String consumType;
	/**
	 * ordIdState and ordIdStateStr are set independently and nothing here keeps the description in
	 * step with the code, so update both together.
	 */
	private String ordIdState;//状态
	private String ordIdStateStr;//状态描述
	private String totalIncome;
	/**
	 * Rate, amounts and day counts are strings, so parse them before comparing or summing;
	 * compared as text, "10" sorts before "9".
	 */
	private String annualRate;//年化率
	private String fundName;
	private String fundType;
	private String expireDay;
	private String continueDay;
	/**
	 * rechargeStatus is a second status field next to ordIdState, and neither setter touches the
	 * other.
	 */
	private String rechargeStatus;//状态
	private String createTime;
	private String effecTime;
	
	public String getRechargeIntoId() {
		return rechargeIntoId;
	}
	public void setRechargeIntoId(String rechargeIntoId) {
		this.rechargeIntoId = rechargeIntoId;
	}
	public String getTradeAmount() {
		return tradeAmount;
	}
	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public String getConsumType() {
		return consumType;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	public String getOrdIdState() {
		return ordIdState;
	}
	public void setOrdIdState(String ordIdState) {
		this.ordIdState = ordIdState;
	}
	public String getOrdIdStateStr() {
		return ordIdStateStr;
	}
	public void setOrdIdStateStr(String ordIdStateStr) {
		this.ordIdStateStr = ordIdStateStr;
	}
	public String getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public String getFundType() {
		return fundType;
	}
	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getExpireDay() {
		return expireDay;
	}
	public void setExpireDay(String expireDay) {
		this.expireDay = expireDay;
	}
	public String getContinueDay() {
		return continueDay;
	}
	public void setContinueDay(String continueDay) {
		this.continueDay = continueDay;
	}
	public String getRechargeStatus() {
		return rechargeStatus;
	}
	public void setRechargeStatus(String rechargeStatus) {
		this.rechargeStatus = rechargeStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getEffecTime() {
		return effecTime;
	}
	public void setEffecTime(String effecTime) {
		this.effecTime = effecTime;
	}
	
	
	
	
}
