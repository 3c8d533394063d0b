/*
 * Carries the seller's member number, as a single string, for a shop main-page request.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"sellerMemberNo"})
public class ReqShopMain {
	/** 卖家会员号*/
	public String sellerMemberNo;
}
