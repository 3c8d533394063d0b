/*
 * Wraps one alipayType string, set through the only constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqDynamicPayAlipay {
    public String alipayType;

    public ReqDynamicPayAlipay(String alipayType) {
        this.alipayType = alipayType;
    }
}
