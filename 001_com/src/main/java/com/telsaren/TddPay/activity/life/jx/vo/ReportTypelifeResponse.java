/*
 * Keeps the ReportTypeResponse entries in lifeList. The setter stores the caller's list reference,
 * with no copy and no null-to-empty step.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class ReportTypelifeResponse {
	
	List<ReportTypeResponse> lifeList;

	public List<ReportTypeResponse> getlifeList() {
		return lifeList;
	}

	public void setLifeList(List<ReportTypeResponse> lifeList) {
		this.lifeList = lifeList;
	}
	
	

}
