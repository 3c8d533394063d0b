/*
 * Carries two String inputs, reportAcc and reportId, through plain accessors. Neither is checked
 * for null or empty, and both default to null.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReportUserRequest {
	
	/*
	 * reportAcc：你的账号
	 * reportId:举报人的id
	 */
	private String reportAcc;
	private String reportId;
	
	public String getReportAcc() {
		return reportAcc;
	}
	public void setReportAcc(String reportAcc) {
		this.reportAcc = reportAcc;
	}
	public String getReportId() {
		return reportId;
	}
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	
	
	

}
