/*
 * Adds one String, gatherType, to Trade.
 */
package com.telsaren.TddPay.bean;

  /**
 * 功能描述:聚合付款金额
 */
public class GatheringPayMoney extends Trade {

	private static final long serialVersionUID = 896460461831423719L;
	/**
	 * 聚合支付类型
	 * Y    需要输入付款金额
	 * N - 不需要输入付款金额
	 */
	private String gatherType;

	/**
	 * Returned as stored; no check limits it to Y or N.
	 */
	public String getGatherType() {
		return gatherType;
	}

	public void setGatherType(String gatherType) {
		this.gatherType = gatherType;
	}
}
