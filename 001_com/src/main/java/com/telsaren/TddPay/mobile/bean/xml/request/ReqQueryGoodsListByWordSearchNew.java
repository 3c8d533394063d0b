/*
 * Holds the keyword, query flag, paging, hot-sale type and sort order for a keyword goods search.
 * Paging uses pageIndex rather than pageNum, and sortType chooses 1 time, 2 views, 3 comments or 4
 * points.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 根据关键字查询商品列表请求bean
 * 
 */
@ReqParam(value = { "wordContent", "logo", "pageIndex", "pageSize", "hotType", "sortType" })
public class ReqQueryGoodsListByWordSearchNew implements Serializable {
    public String wordContent;// 查询关键字
    public String logo; //查询标识
    public String pageIndex;// 当前页码
    public String pageSize;// 每页显示显示条目数
    public String hotType;// 热卖方式（0：热卖，1:清仓）
    /**
     * 排序方式1时间，2浏览量3评论数4积分
     * */
    public String sortType;
    
    
}
