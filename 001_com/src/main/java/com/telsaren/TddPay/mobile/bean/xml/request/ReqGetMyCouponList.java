/*
 * Holds the state filter and paging values for listing a member's own coupons, sent under the
 * ReqParam names.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 会员查看其持有的优惠券列表的入参
 * 
 *
 */
@ReqParam({"stateType", "pageNum", "pageSize"})
public class ReqGetMyCouponList {
    public String stateType;    //优惠券的当前状态(0：未使用 1：已使用 2：已过期) 
    public String pageNum;      //页数
    public String pageSize;     //每页条数
	
}
