/*
 * Holds a paged SuperTranferRecordInfo list. The list has a getter only and is filled through
 * reflection, while pageNum, pageSize and timeLogo are set-only strings that travel as unparsed
 * text.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class SuperTranferRecordListInfo {

	private List<SuperTranferRecordInfo> superTranferRecordInfo;
	private String pageNum;
	private String pageSize;
	private String timeLogo;

	public List<SuperTranferRecordInfo> getSuperTranferRecordInfo() {
		return superTranferRecordInfo;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setTimeLogo(String timeLogo) {
		this.timeLogo = timeLogo;
	}
}
