/*
 * Home page icon request carrying the odlMd5 value; the no-argument constructor leaves it null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "odlMd5" })
public class ReqFindHomePageIconInfo
{
	public String odlMd5;
	public ReqFindHomePageIconInfo(String odlMd5)
	{
		super();
		this.odlMd5 = odlMd5;
	}
	public ReqFindHomePageIconInfo(){

	}
	
}
