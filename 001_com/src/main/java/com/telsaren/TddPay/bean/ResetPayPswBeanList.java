/*
 * Wraps a list of reset-payment-password card beans together with member-level flags and the
 * member name. The list is created empty with the object.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;

public class ResetPayPswBeanList extends DataPacket {

	private static final long serialVersionUID = 5888863990099228869L;

	private String hasBankCard;
	private String isRealName;
	private String memberName;

	/**
	 * The getter hands out this same list, and the setter stores the caller's list without
	 * copying, so later changes on either side are shared.
	 */
	private ArrayList<ResetPayPswBean> beanList = new ArrayList<ResetPayPswBean>();

	public String getHasBankCard() {
		return hasBankCard;
	}

	public void setHasBankCard(String hasBankCard) {
		this.hasBankCard = hasBankCard;
	}

	public String getIsRealName() {
		return isRealName;
	}

	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ArrayList<ResetPayPswBean> getBeanList() {
		return beanList;
	}

	public void setBeanList(ArrayList<ResetPayPswBean> beanList) {
		this.beanList = beanList;
	}

}
