/*
 * Holds the scope, coupon category and paging values sent when listing platform coupons; every
 * field is set directly.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 查询平台优惠券列表的入参
 * 
 *
 */
@ReqParam({"scope", "typeSign", "pageNum", "pageSize"})
public class ReqGetCouponList {
    public String scope;    //范围
    public String typeSign; //优惠券类别(1:正品 2：海淘)
    public String pageNum;  //页数
    public String pageSize; //每页多少条
   
	
}
