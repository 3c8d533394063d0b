/*
 * Request asking about delivery of a goods item to a city id.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsId", "addID"})
public class ReqBigGoodsDistribution {
    public String goodsId; // 商品Id，供求 / 溯源
    public String addID; // 配送至的市id
}
