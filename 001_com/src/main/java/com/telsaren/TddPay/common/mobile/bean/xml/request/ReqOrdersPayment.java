/*
 * Carries ordersArray and consumType.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersArray", "consumType"})
public class ReqOrdersPayment {
    public String ordersArray;
    public String consumType;

    // The first argument fills ordersArray and the second fills consumType. Both are required,
    // since no other constructor exists.
    public ReqOrdersPayment(String orderId, String type) {
        this.ordersArray = orderId;
        this.consumType = type;
    }
}
