/*
 * Carries the store type ID for the icon image lookup; the no-argument constructor leaves typeId
 * null.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"typeId"})
public class ReqFindWindowIcongImg {

	public String typeId;//门店类型ID


	public ReqFindWindowIcongImg(String typeId) {
		this.typeId = typeId;
	}

	public ReqFindWindowIcongImg() {
	}
}
