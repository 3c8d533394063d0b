/*
 * Wraps a list of MyBankDetailInfo entries. The list is not created here, so it stays null until
 * setMyBankDetailInfo is called.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * <p>标题：MyBankListInfo.java</p>
 */
public class MyBankListInfo extends DataPacket {
	private static final long serialVersionUID = -8140974738958897129L;
	
	private List<MyBankDetailInfo> myBankDetailInfo;

	public List<MyBankDetailInfo> getMyBankDetailInfo() {
		return myBankDetailInfo;
	}

	public void setMyBankDetailInfo(List<MyBankDetailInfo> myBankDetailInfo) {
		this.myBankDetailInfo = myBankDetailInfo;
	}
	
}
