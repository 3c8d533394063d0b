/*
 * Groups withdrawal data as a DataPacket: an operation-type string, a list of WithdrawItemInfo
 * entries and a list of WithdrawOtherInfo limit settings, each stored and returned exactly as
 * given.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class WithdrawListInfo extends DataPacket {

	private static final long serialVersionUID = 2438435992968732105L;

	private String operateType;

	private List<WithdrawItemInfo> withdrawItemInfo;
	private List<WithdrawOtherInfo> withdrawOtherInfo;

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	/**
	 * Returns the stored list reference itself, so changes callers make to it show up here.
	 */
	public List<WithdrawItemInfo> getWithdrawItemInfo() {
		return withdrawItemInfo;
	}

	public void setWithdrawItemInfo(List<WithdrawItemInfo> withdrawItemInfo) {
		this.withdrawItemInfo = withdrawItemInfo;
	}

	public List<WithdrawOtherInfo> getWithdrawOtherInfo() {
		return withdrawOtherInfo;
	}

	public void setWithdrawOtherInfo(List<WithdrawOtherInfo> withdrawOtherInfo) {
		this.withdrawOtherInfo = withdrawOtherInfo;
	}

}
