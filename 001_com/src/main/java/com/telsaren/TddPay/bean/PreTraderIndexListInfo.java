/*
 * Pairs a seller member number with a list of PreTraderIndexItemInfo entries in a DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class PreTraderIndexListInfo extends DataPacket{
	private static final long serialVersionUID = -7897085994708377186L;

	private String sellerMemberNo;
	public String getSellerMemberNo() {
		return sellerMemberNo;
	}

	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}

	/**
	 * Null until set; the setter keeps the caller's list, so later changes to it show through the
	 * getter.
	 */
	private List<PreTraderIndexItemInfo> preTraderIndexItemInfo;

	public List<PreTraderIndexItemInfo> getPreTraderIndexItemInfo() {
		return preTraderIndexItemInfo;
	}

	public void setPreTraderIndexItemInfo(
			List<PreTraderIndexItemInfo> preTraderIndexItemInfo) {
		this.preTraderIndexItemInfo = preTraderIndexItemInfo;
	}
	
	 
	 
}
