package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 刷新地址接口请求参数
 *
 */
@ReqParam({ "goodsId", "gfpId", "province", "city", "area",
				"goodsAccount", "goodsPrice" })
public class ReqRefreshGoodsDetails {
	/**商品的ID*/
	public String goodsId;
	/**广发提参数标识*/
	public String gfpId;
	/**省*/
	public String province;
	/**市*/
	public String city;
	/**区*/
	public String area;
	/**商品数量*/
	public String goodsAccount;
	/**商品售价*/
	public String goodsPrice;
}
