/*
 * Carries the eight fields of a payment request, including the trade password and auth code. They
 * are filled only through the eight-argument constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"payOrdId", "consumType", "ordidName", "payType", "bak", "actualMemberNo", "authCode", "tradePassword"})
public class ReqPaymentByDifferentBus {
    public String payOrdId;
    public String consumType;
    public String ordidName;
    public String payType;
    public String bak;
    public String actualMemberNo;
    public String authCode;
    public String tradePassword;

    // Arguments are copied by position in the same order as @ReqParam: payOrdId, consumType,
    // ordidName, payType, bak, actualMemberNo, authCode, tradePassword.
    public ReqPaymentByDifferentBus(String orderNo, String businessType, String type, String payWay, String other, String tddMemberNo, String yzm, String password) {
        this.payOrdId = orderNo;
        this.consumType = businessType;
        this.ordidName = type;
        this.payType = payWay;
        this.bak = other;
        this.actualMemberNo = tddMemberNo;
        this.authCode = yzm;
        this.tradePassword = password;

    }
}
