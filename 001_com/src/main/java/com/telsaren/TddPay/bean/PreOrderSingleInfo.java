/*
 * Describes one option inside PreOrderInfo: a list of preOrderTimeInfo plus discount, sales total
 * and a recommended-plan flag as Strings. The list is held by reference, so getPreOrderTimeInfo
 * returns the same object the setter received, or null if it was never set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PreOrderSingleInfo {

	private List<preOrderTimeInfo> preOrderTimeInfo;
	/**
	 * discount can be set but has no getter in this class.
	 */
	private String discount;
	private String salesToal;
	private String isRecomPlan;

	public List<preOrderTimeInfo> getPreOrderTimeInfo() {
		return preOrderTimeInfo;
	}

	public void setPreOrderTimeInfo(List<preOrderTimeInfo> preOrderTimeInfo) {
		this.preOrderTimeInfo = preOrderTimeInfo;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getSalesToal() {
		return salesToal;
	}

	public void setSalesToal(String salesToal) {
		this.salesToal = salesToal;
	}

	public String getIsRecomPlan() {
		return isRecomPlan;
	}

	public void setIsRecomPlan(String isRecomPlan) {
		this.isRecomPlan = isRecomPlan;
	}
}
