/*
 * Holds one fund's id, name and yield as strings. Each recharge-treasure page bean creates one
 * empty and fills it through the setters.
 */
package com.telsaren.TddPay.bean;

/**
 * 转入基金
 */
public class RechargeTreasureFundsBean{
	
	private String fundId;
	private String fundNames;
	private String yields;
	
	public String getFundId() {
		return fundId;
	}
	public void setFundId(String fundId) {
		this.fundId = fundId;
	}
	public String getFundNames() {
		return fundNames;
	}
	public void setFundNames(String fundNames) {
		this.fundNames = fundNames;
	}
	public String getYields() {
		return yields;
	}
	public void setYields(String yields) {
		this.yields = yields;
	}
}
