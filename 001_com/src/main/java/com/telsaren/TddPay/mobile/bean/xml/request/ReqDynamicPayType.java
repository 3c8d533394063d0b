/*
 * Consumption type and order identifier for fetching payment types.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"consumType","ordersId"})
public class ReqDynamicPayType {
    
    // 消费类型
    public String consumType;
    
    // 订单总表TOTAL_ID字段
    public String ordersId;

    // Arguments go in the same order as the ReqParam list: consumType first, then ordersId.
    public ReqDynamicPayType(String consumType, String ordersId) {
        super();
        this.consumType = consumType;
        this.ordersId = ordersId;
    }
    
}
