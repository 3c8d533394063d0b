/*
 * Carries the nine fields of a recharge-order request as public Strings. They are filled only
 * through the nine-argument constructor, in the same order as @ReqParam.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordIdName", "sponsorMemberNo", "receiveMemberNo", "actualMemberNo", "tradeAmount", "rechargeType", "unPayOrdId", "reqOsName", "consumType"})
public class ReqProductRechargeOrders {
    public String ordIdName;
    public String sponsorMemberNo;
    public String receiveMemberNo;
    public String actualMemberNo;
    public String tradeAmount;
    public String rechargeType;
    public String unPayOrdId;
    public String reqOsName;
    public String consumType;

    // The argument type goes to ordIdName. The next five arguments fill the fields of the same
    // name. The last three go, by position, to unPayOrdId, reqOsName and consumType, so
    // businessOrdId ends up in unPayOrdId, businessType in reqOsName and rechargeCode in
    // consumType.
    public ReqProductRechargeOrders(String type, String sponsorMemberNo, String receiveMemberNo, String actualMemberNo, String tradeAmount, String rechargeType, String businessOrdId, String businessType, String rechargeCode) {
        this.ordIdName = type;
        this.sponsorMemberNo = sponsorMemberNo;
        this.receiveMemberNo = receiveMemberNo;
        this.actualMemberNo = actualMemberNo;
        this.tradeAmount = tradeAmount;
        this.rechargeType = rechargeType;
        this.unPayOrdId = businessOrdId;
        this.reqOsName = businessType;
        this.consumType = rechargeCode;
    }
}
