/*
 * Holds the goods category ID plus page number and page size for listing the shops under that
 * category.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 查询商品分类下的商铺列表的入参
 * 
 *
 */
@ReqParam({"goodsTypeId", "pageNum", "pageSize"})
public class ReqQueryShopListByGoodsType implements Serializable {
    public String goodsTypeId;  //商品分类ID
    public String pageNum;      //页数
    public String pageSize;     //每页多少条
    
}
