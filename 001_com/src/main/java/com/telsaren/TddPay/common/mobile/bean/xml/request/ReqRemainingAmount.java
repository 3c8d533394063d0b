/*
 * Carries ordersId and reqType.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersId", "reqType"})
public class ReqRemainingAmount {

    public String ordersId;
    public String reqType;

    // The first argument becomes ordersId and the second becomes reqType; no other constructor
    // exists.
    public ReqRemainingAmount(String orderNo, String consumType) {
        this.ordersId = orderNo;
        this.reqType = consumType;
    }
}
