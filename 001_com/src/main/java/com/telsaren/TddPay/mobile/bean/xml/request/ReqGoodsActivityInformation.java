/*
 * Holds the goods ID and gfpId sent when querying goods activity information.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//商品活动信息
@ReqParam({"goodsId","gfpId"})
public class ReqGoodsActivityInformation {

	public String goodsId;//商品ID
	
	public String  gfpId;
	
}
