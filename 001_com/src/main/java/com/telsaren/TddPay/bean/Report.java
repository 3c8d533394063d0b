/*
 * Holds a report record on a DataPacket with eight string fields. reportId, reportTime and
 * disposeState have getters only and isAnonymity has a setter only; the rest have both. State and
 * anonymity values are free strings, with no allowed set enforced here.
 */
package com.telsaren.TddPay.bean;

public class Report extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String reportId;
	private String reportTime;
	private String reportState;
	private String disposeState;
	private String repMemberNo;
	private String reportContent;
	/**
	 * Anonymity can be set but never read back from this object.
	 */
	private String isAnonymity;
	private String reportImg;

	public String getReportId() {
		return reportId;
	}

	public String getReportTime() {
		return reportTime;
	}

	public String getReportState() {
		return reportState;
	}

	public void setReportState(String reportState) {
		this.reportState = reportState;
	}

	public String getDisposeState() {
		return disposeState;
	}

	public String getRepMemberNo() {
		return repMemberNo;
	}

	public void setRepMemberNo(String repMemberNo) {
		this.repMemberNo = repMemberNo;
	}

	public String getReportContent() {
		return reportContent;
	}

	public void setReportContent(String reportContent) {
		this.reportContent = reportContent;
	}

	public void setIsAnonymity(String isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public String getReportImg() {
		return reportImg;
	}

	public void setReportImg(String reportImg) {
		this.reportImg = reportImg;
	}
}
