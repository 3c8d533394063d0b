/*
 * Outer holder whose outParam is typed as ScoopTreasurelifeResponse, the Response subclass that
 * carries the ScoopTreasureResponse.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ScoopTreasureVo {
	
	private ScoopTreasurelifeResponse outParam;

	public ScoopTreasurelifeResponse getOutParam() {
		return outParam;
	}

	public void setOutParam(ScoopTreasurelifeResponse outParam) {
		this.outParam = outParam;
	}

	
}
