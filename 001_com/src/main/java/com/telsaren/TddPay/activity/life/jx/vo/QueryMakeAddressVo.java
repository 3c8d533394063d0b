/*
 * Wraps a single QueryMakeAddressOutParamPesponse under outParam, which is null until setOutParam
 * is called; there is no logic beyond the accessors.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class QueryMakeAddressVo {
	
	private QueryMakeAddressOutParamPesponse outParam;

	public QueryMakeAddressOutParamPesponse getOutParam() {
		return outParam;
	}

	public void setOutParam(QueryMakeAddressOutParamPesponse outParam) {
		this.outParam = outParam;
	}

	
}
