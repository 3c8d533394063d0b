/*
 * Outer holder whose outParam field points to a ReportTypeOutParamPesponse and stays null until
 * its setter is called.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReportTypeVo {
	
	private ReportTypeOutParamPesponse outParam;

	public ReportTypeOutParamPesponse getOutParam() {
		return outParam;
	}

	public void setOutParam(ReportTypeOutParamPesponse outParam) {
		this.outParam = outParam;
	}

	
}
