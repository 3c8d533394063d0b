/*
 * Outer holder whose outParam field points to a TreasureKeyOutParamPesponse, giving the chain
 * getOutParam, getLife, getlifeList down to the TreasureKeyResponse items.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class TreasureKeyVo {
	
	private TreasureKeyOutParamPesponse outParam;

	public TreasureKeyOutParamPesponse getOutParam() {
		return outParam;
	}

	public void setOutParam(TreasureKeyOutParamPesponse outParam) {
		this.outParam = outParam;
	}

	

}
