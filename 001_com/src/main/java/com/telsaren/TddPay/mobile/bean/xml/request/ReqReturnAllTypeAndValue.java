/*
 * Carries a single search keyword as text, which stays null unless the caller sets it.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"keyWord"})
public class ReqReturnAllTypeAndValue {
	/** 关键字*/
	public String keyWord;
}
