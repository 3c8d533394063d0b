/*
 * Holds two request parameters, goodsId and addID.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "goodsId", "addID" })
public class ReqBigGoodsDistribution {

	public String goodsId;
	public String addID;

}
