/*
 * Carries one public findType string, null until a caller assigns it.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqGetGoodsOrders {
    public String findType;
}
