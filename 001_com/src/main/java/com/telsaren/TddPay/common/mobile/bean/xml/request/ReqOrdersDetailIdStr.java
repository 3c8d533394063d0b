/*
 * Holds an order-detail id, a goods id and an order id, all assigned directly on public fields.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersDetailId", "goodsId", "orderId"})
public class ReqOrdersDetailIdStr {
    public String ordersDetailId;
    public String goodsId;
    public String orderId;
}
