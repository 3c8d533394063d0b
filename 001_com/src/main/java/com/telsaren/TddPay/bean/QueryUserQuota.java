/*
 * Pairs a UserQuota list with a member number on a DataPacket. The list reference is stored and
 * returned as is, and memberNumber has a setter only.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class QueryUserQuota extends DataPacket {

	private static final long serialVersionUID = 1L;

	private List<UserQuota> userQuotaList;
	private String memberNumber;

	public List<UserQuota> getUserQuotaList() {
		return userQuotaList;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public void setUserQuotaList(List<UserQuota> userQuotaList) {
		this.userQuotaList = userQuotaList;
	}
}
