/*
 * Carries a single typeId, set through the one-argument constructor or left null by the empty one.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"typeId"})
public class ReqFindWindowIcongImg {
    public String typeId;

    public ReqFindWindowIcongImg(String itemId) {
        this.typeId = itemId;
    }

    public ReqFindWindowIcongImg() {
    }
}
