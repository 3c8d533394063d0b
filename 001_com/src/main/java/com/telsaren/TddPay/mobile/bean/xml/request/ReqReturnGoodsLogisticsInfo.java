/*
 * Attaches shipping details to a return record: the return's id plus the logistics company's code
 * and display name.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"returnId", "expCompanyId", "expCompanyName"})
public class ReqReturnGoodsLogisticsInfo {
	/** id*/
	public String returnId;
	/** 物流编码*/
	public String expCompanyId;
	/** 物流名*/
	public String expCompanyName;
}
