package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 查询商品分享二级页面
 *
 */
@ReqParam(value = { "sellerType", "searchKey", "pageNum", "pageSize", "searchType" })
public class ReqFindSellMermberTwo implements Serializable {
    /**
     * 服务员(S)还是商家(B)
     */
    public String sellerType;
    /**
     * 搜索条件
     */
    public String searchKey;
    /**
     * 当前页
     */
    public String pageNum;
    /**
     * 每页条数
     */
    public String pageSize;
    /**
     * 1按积分转增量排序2按赚取额排序
     */
    public String searchType;
}
