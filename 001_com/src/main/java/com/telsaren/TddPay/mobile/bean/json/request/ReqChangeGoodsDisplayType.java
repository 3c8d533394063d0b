/*
 * Carries one public type string, null until a caller assigns it.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqChangeGoodsDisplayType {
    public String type;
}
