/*
 * Wraps one string, goodsArr, which must be supplied at construction because no empty constructor
 * exists.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsArr"})
public class ReqGetVisitorShopping {
    public String goodsArr;

    public ReqGetVisitorShopping(String unLoginCartStr) {
        this.goodsArr = unLoginCartStr;
    }
}
