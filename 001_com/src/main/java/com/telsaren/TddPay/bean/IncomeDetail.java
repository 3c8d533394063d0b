/*
 * Extends Trade with two groups of String fields. The first group is one detail row: an id, an
 * amount, a term type and a date. The second group is summary figures: principal, total income,
 * average annual rate and current balance. Both groups sit in one object, and each field is set
 * and read on its own without any derived values.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:明细列表
 */
public class IncomeDetail extends Trade {

	private static final long serialVersionUID = 7834768376492814669L;
	
	/** 投资期限id*/
	private String incomeId;
	/** 待收本金*/
	private String incomeMoney;
	/** 投资期限(3个月、6个月、12个月)*/
	private String incomeType;
	/**日期*/
	private String incomeTime;
//==================我的收益==================
	/**理财本金*/   
	private String validPrincipal;
	/**累计收益*/   
	private String totalIncome;
	/**平均年化*/   
	private String annualRate;
	/**当前余额(元)*/   
	private String currentBalance;		
	/**
	 * Row accessors; the values are returned exactly as set, with no formatting.
	 */
	public String getIncomeId() {
		return incomeId;
	}
	public void setIncomeId(String incomeId) {
		this.incomeId = incomeId;
	}
	public String getIncomeMoney() {
		return incomeMoney;
	}
	public void setIncomeMoney(String incomeMoney) {
		this.incomeMoney = incomeMoney;
	}
	/**
	 * The term is a free String; the listed month counts are not enforced here.
	 */
	public String getIncomeType() {
		return incomeType;
	}
	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}
	public String getIncomeTime() {
		return incomeTime;
	}
	public void setIncomeTime(String incomeTime) {
		this.incomeTime = incomeTime;
	}
	/**
	 * Summary accessors; nothing recomputes totalIncome or annualRate from the row fields, so the
	 * caller must keep them consistent.
	 */
	public String getValidPrincipal() {
		return validPrincipal;
	}
	public void setValidPrincipal(String validPrincipal) {
		this.validPrincipal = validPrincipal;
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
	/**
	 * Returned as stored; any unit handling is left to the caller.
	 */
	public String getCurrentBalance() {
		return currentBalance;
	}
	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}
	
	
}
