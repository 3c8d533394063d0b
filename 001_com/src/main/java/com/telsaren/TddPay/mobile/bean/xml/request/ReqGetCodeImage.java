/*
 * Holds the seller member number sent when requesting a QR code image.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 获取二维码接口的入参
 * 
 *
 */
@ReqParam({"sellerMemberNo"})
public class ReqGetCodeImage {
    public String sellerMemberNo;   //店铺会员号
    
    /**
     * 
     * sellerMemberNo 店铺会员号
     */
    public ReqGetCodeImage(String sellerMemberNo) {
        // As the only constructor, the seller number must be supplied when the request is built.
        super();
        this.sellerMemberNo = sellerMemberNo;
    }
    
}
