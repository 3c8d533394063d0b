/*
 * Holds the page number and page size for a shopping-cart list query.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 查询购物车列表
 *
 */
@ReqParam({ "pageNum", "pageSize" })
public class ReqGetShopCartDetailsNew {
    /**
     * 当前页
     */
    public String pageNum;
    /**
     *  每页条数，10，暂时没用
     */
    public String pageSize;

    // Fills both paging fields at once; the no-argument form below leaves them null for direct
    // assignment.
    public ReqGetShopCartDetailsNew(String pageNum, String pageSize) {
        super();
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public ReqGetShopCartDetailsNew() {
        super();
    }


}
