/*
 * Holds the seller's member ID sent when fetching shop details.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * 获取商铺详情
 *
 */
@ReqParam({"sellerMemberNo"})
public class ReqGetShopDetails {
    
    public String sellerMemberNo;      //商家的会员ID

    /**
     * 
     * sellerMemberNo 商家的会员ID
     */
    public ReqGetShopDetails(String sellerMemberNo) {
        // As the only constructor, each request is built with the seller ID.
        super();
        this.sellerMemberNo = sellerMemberNo;
    }
    
    
}
