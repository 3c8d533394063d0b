/*
 * Holds seven return-goods fields that match @ReqParam in name and order. With no declared
 * constructor, each field is null until assigned.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersId", "goodsId", "ordersDetailId", "returnReason", "returnMoney", "returnGoodsCount", "img"})
public class ReqReturnGoodsNew {
    public String ordersId;
    public String goodsId;//商品ID
    public String ordersDetailId;
    public String returnReason;
    public String returnMoney;
    public String returnGoodsCount;
    public String img;

}
