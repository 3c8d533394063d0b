/*
 * Top-level holder whose outParam points to a RankListOutParamPesponse; the field is null until
 * set.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class RankListVo {
	
	private RankListOutParamPesponse outParam;

	public RankListOutParamPesponse getOutParam() {
		return outParam;
	}

	public void setOutParam(RankListOutParamPesponse outParam) {
		this.outParam = outParam;
	}

	
}
