/*
 * Holds the help category ID for a usage-help query, required by the constructor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"typeId"})
public class ReqQueryByUseHelp {
	public String typeId;
	
	public ReqQueryByUseHelp(String typeId){
		this.typeId = typeId;
	}
}
