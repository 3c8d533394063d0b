/*
 * Holds the member number sent when requesting account data.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"memberNo"})
public class ReqMyAccountData {
	
	public String memberNo;  //会员编号

}
