/*
 * Holds the five fields of an exchange-goods change request. Only the implicit default constructor
 * exists, so callers assign each public field.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersId", "returnReason", "img", "explain", "goodsCount"})
public class ReqModifyExchangeGoodsApply {
    public String ordersId;
    public String returnReason;
    public String img;
    public String explain;
    public String goodsCount;
}
