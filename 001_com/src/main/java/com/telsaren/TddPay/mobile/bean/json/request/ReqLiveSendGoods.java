/*
 * Stores the given string privately as goodsDetail, with no getter exposing it.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqLiveSendGoods {
    private String goodsDetail;

    public ReqLiveSendGoods(String json) {
        goodsDetail = json;
    }
}
