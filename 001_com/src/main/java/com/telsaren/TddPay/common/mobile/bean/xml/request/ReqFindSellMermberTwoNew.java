/*
 * Carries the paging and search parameters of a seller-member lookup as public String fields,
 * named the same as the entries in @ReqParam.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"sellerType", "searchKey", "pageNum", "pageSize", "findType"})
public class ReqFindSellMermberTwoNew {
    public String sellerType;
    public String searchKey;
    public String findType;
    public String pageNum;
    public String pageSize;

    // Arguments are stored by position in the order sellerType, searchKey, findType, pageNum,
    // pageSize. This differs from the @ReqParam order, where findType comes last.
    public ReqFindSellMermberTwoNew(String myStoreTag, String memberNo, String loginNo, String systemTag, String storeId) {
        this.sellerType = myStoreTag;
        this.searchKey = memberNo;
        this.findType = loginNo;
        this.pageNum = systemTag;
        this.pageSize = storeId;
    }

    public ReqFindSellMermberTwoNew() {
    }
}
