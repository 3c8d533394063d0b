/*
 * Holds the previous md5 value for the home-page icon request.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"odlMd5"})
public class ReqFindHomePageIconInfo
{
	// md5值
	public String odlMd5;

	public ReqFindHomePageIconInfo(String odlMd5)
	{
		super();
		this.odlMd5 = odlMd5;
	}

	// The no-argument form leaves odlMd5 null, to be set later.
	public ReqFindHomePageIconInfo()
	{
		super();
	}
	
	
}
