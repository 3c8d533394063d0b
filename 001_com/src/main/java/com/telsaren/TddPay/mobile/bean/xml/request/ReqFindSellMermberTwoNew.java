/*
 * Carries the query parameters for a seller-sharing list request; the ReqParam annotation lists
 * the five names sent, using findType where the similar request uses searchType.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 查询商品分享二级页面 New 用于显示不带搜索框的界面
 */
@ReqParam(value = { "sellerType", "searchKey", "pageNum", "pageSize", "findType" })
public class ReqFindSellMermberTwoNew {
    /**
     * 服务员(S)还是商家(B)
     */
    public String sellerType;
    /**
     * 搜索条件
     */
    public String searchKey;
    /**
     * 1按积分转增量排序2按赚取额排序
     */
    public String findType;
    /**
     * 当前页
     */
    public String pageNum;
    /**
     * 每页条数
     */
    public String pageSize;

    // Arguments run sellerType, searchKey, findType, pageNum, pageSize, which differs from the
    // ReqParam order, so callers must match them by name.
    public ReqFindSellMermberTwoNew(String sellerType, String searchKey, String findType, String pageNum, String pageSize) {
        super();
        this.sellerType = sellerType;
        this.searchKey = searchKey;
        this.findType = findType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    // Leaves every field null, to be set directly.
    public ReqFindSellMermberTwoNew() {
        super();
    }

}
