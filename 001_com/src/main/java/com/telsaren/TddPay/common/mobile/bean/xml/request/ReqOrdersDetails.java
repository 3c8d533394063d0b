/*
 * Serializable pair of an order id and a consumType.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({"ordId", "consumType"})
public class ReqOrdersDetails implements Serializable{
    public String ordId;
    public String consumType;

    // The first argument goes to ordId and the second to consumType; there is no empty
    // constructor.
    public ReqOrdersDetails(String orderId, String type) {
        this.ordId = orderId;
        this.consumType = type;
    }
}
