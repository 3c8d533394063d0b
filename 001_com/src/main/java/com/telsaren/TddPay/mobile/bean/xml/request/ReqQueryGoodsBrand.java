/*
 * Holds the keyword used for a fuzzy search of goods brand names.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//根据keyWord模糊查询商品品牌名称
@ReqParam({"keyWord"})
public class ReqQueryGoodsBrand {
	public String keyWord;//关键字
}
