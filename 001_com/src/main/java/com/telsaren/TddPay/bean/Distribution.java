/*
 * Extends ShopTrade with a delivery method's id, name and price, all as strings that callers must
 * parse.
 */
package com.telsaren.TddPay.bean;

/**
 * 配送方式 对象封装
 */
public  class Distribution extends ShopTrade {

	private static final long serialVersionUID = 2598836658491446305L;
	
	private String distributionName; //配送方式名称
	private String distributionPrice; //配送费用
	private String distributionModleId; //配送方式ID
	public String getDistributionModleId() {
		return distributionModleId;
	}
	public void setDistributionModleId(String distributionModleId) {
		this.distributionModleId = distributionModleId;
	}
	public String getDistributionName() {
		return distributionName;
	}
	public void setDistributionName(String distributionName) {
		this.distributionName = distributionName;
	}
	public String getDistributionPrice() {
		return distributionPrice;
	}
	public void setDistributionPrice(String distributionPrice) {
		this.distributionPrice = distributionPrice;
	}
}
