/*
 * Wraps one goods-detail string, kept private and set by the constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

public class ReqLiveSendGoods {
    private String goodsDetail;

    public ReqLiveSendGoods(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

}
