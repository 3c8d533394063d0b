/*
 * Cart request taking every goods id in one preformatted string, goodsIdArr, set through the
 * constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "goodsIdArr" }) public class ReqAddShopCartVistor
{
    public ReqAddShopCartVistor(String goodsIdArr) {
        this.goodsIdArr = goodsIdArr;
    }

    /** 格式{"goodsId":"6000002481000"},... **/
    public String goodsIdArr;
}
