/*
 * Order detail request with an order id and a total order id string, both set by its constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersId", "totalIdStr" })
public class ReqFindOrderInfoDetail {
    //订单id
    public String ordersId;
    //总订单id
    public String totalIdStr;

    public ReqFindOrderInfoDetail(String ordersId, String totalIdStr) {
        this.ordersId = ordersId;
        this.totalIdStr = totalIdStr;
    }
}
