package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 *  
 * 查询商铺分享三级页面
 *
 */
@ReqParam({"sellerMemberNo"})
public class ReqFindShopGoodsList {
	/**
	 *商店的会员编号
	 */
	public String sellerMemberNo;
}
