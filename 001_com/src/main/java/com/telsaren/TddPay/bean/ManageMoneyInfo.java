/*
 * Collects a user's investment figures on top of DataPacket: totals, yesterday, week and month
 * income, all income and balance as Strings. It also holds a product type string, a boolean flag
 * and a list of ManageProudct entries. Nothing here computes any figure from the others, so
 * callers must supply each value.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 功能描述:理财首页信息
 */
public class ManageMoneyInfo extends DataPacket{
	private static final long serialVersionUID = -2713547816855035205L;
	/** 投资总额*/
	private String accountAllMoney;
	/** 投资昨日收益*/
	private String yesterdayMoney;
	/** 投资一周收益*/
	private String weekMoney;
	/** 投资一月收益*/
	private String monthMoney;
	/** 投资总收益*/
	private String moneyAll;
	/** 理财余额*/
	private String myBalanceMoney;
	/** 我的理财首页的产品类型（"":统一  F:精英微贷）*/
	private String prodictType;
	/**
	 * Starts false; its accessors isManagerHomeActivity/setManagerHomeActivity make bean tools see
	 * a property named managerHomeActivity.
	 */
	private boolean isManagerHomeActivity;
	/**
	 * Null until setProudcts is called; the setter keeps the given list itself.
	 */
	private List<ManageProudct> proudcts;
	public boolean isManagerHomeActivity() {
		return isManagerHomeActivity;
	}
	public void setManagerHomeActivity(boolean isManagerHomeActivity) {
		this.isManagerHomeActivity = isManagerHomeActivity;
	}
	public String getProdictType() {
		return prodictType;
	}
	public void setProdictType(String prodictType) {
		this.prodictType = prodictType;
	}
	/**
	 * Accessors for the total; moneyAll is not checked against the yesterday, week and month
	 * figures.
	 */
	public String getAccountAllMoney() {
		return accountAllMoney;
	}
	public void setAccountAllMoney(String accountAllMoney) {
		this.accountAllMoney = accountAllMoney;
	}
	public String getMyBalanceMoney() {
		return myBalanceMoney;
	}
	public void setMyBalanceMoney(String myBalanceMoney) {
		this.myBalanceMoney = myBalanceMoney;
	}
	public List<ManageProudct> getProudcts() {
		return proudcts;
	}
	public void setProudcts(List<ManageProudct> proudcts) {
		this.proudcts = proudcts;
	}
	public String getYesterdayMoney() {
		return yesterdayMoney;
	}
	public void setYesterdayMoney(String yesterdayMoney) {
		this.yesterdayMoney = yesterdayMoney;
	}
	public String getWeekMoney() {
		return weekMoney;
	}
	public void setWeekMoney(String weekMoney) {
		this.weekMoney = weekMoney;
	}
	public String getMonthMoney() {
		return monthMoney;
	}
	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}
	public String getMoneyAll() {
		return moneyAll;
	}
	public void setMoneyAll(String moneyAll) {
		this.moneyAll = moneyAll;
	}
	
	

}
