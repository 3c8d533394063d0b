/*
 * Carries a page number and page size. The two-argument constructor copies its first argument into
 * pageNum and its second into pageSize; the empty constructor leaves both null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"pageNum", "pageSize"})
public class ReqGetShopCartDetailsNew {
    public String pageNum;
    public String pageSize;

    public ReqGetShopCartDetailsNew(String startIndex, String endIndex) {
        this.pageNum = startIndex;
        this.pageSize = endIndex;
    }

    public ReqGetShopCartDetailsNew() {
    }
}
