/*
 * Holds an average-rate string and a list of IncomeYearDetail records on top of DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 功能描述:嘟嘟钱包蜂蜜宝理财记录 我的收益
 */
public class IncomeYearList extends DataPacket {
	
	private static final long serialVersionUID = 1L;
	/** 平均年化收益*/
	private String avgRate;
	/** 我的理财记录*/
	private List<IncomeYearDetail> incomeYearList;
	public String getAvgRate() {
		return avgRate;
	}
	public void setAvgRate(String avgRate) {
		this.avgRate = avgRate;
	}
	/**
	 * Null until it is set; the setter keeps the caller's list rather than a copy.
	 */
	public List<IncomeYearDetail> getIncomeYearList() {
		return incomeYearList;
	}
	public void setIncomeYearList(List<IncomeYearDetail> incomeYearList) {
		this.incomeYearList = incomeYearList;
	}
	
}
