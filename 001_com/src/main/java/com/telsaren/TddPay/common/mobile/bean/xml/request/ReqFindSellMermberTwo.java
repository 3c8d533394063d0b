/*
 * Serializable paged search request over goods or business circles, with seller type, keyword,
 * page fields and search type.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "sellerType", "searchKey", "pageNum", "pageSize", "searchType" })

public class ReqFindSellMermberTwo implements Serializable
{
	//sellerType 所有商圈：全部商圈 1：电话购物   2：附近 
	//searchKey   查询关键字
    public String sellerType;
    public String searchKey;
    public String pageNum;
    public String pageSize;
    public String searchType;//（ 0：代表商品  1 ：代表商圈）
}
