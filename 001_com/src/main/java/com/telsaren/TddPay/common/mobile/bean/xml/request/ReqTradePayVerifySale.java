/*
 * Carries six fields for a pay-verification request.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordid", "businessOrdid", "sendType", "phone", "inputCode", "cardType"})
public class ReqTradePayVerifySale {
    public String ordid;
    public String businessOrdid;
    public String sendType;
    public String phone;
    public String inputCode;
    public String cardType;

    // Arguments are stored in the @ReqParam order: ordid, businessOrdid, sendType, phone,
    // inputCode, cardType. No empty constructor exists, so all six are passed together.
    public ReqTradePayVerifySale(String orderNo, String rechargePayId, String type, String inputResult, String verificationCodeId, String cardType) {
        this.ordid = orderNo;
        this.businessOrdid = rechargePayId;
        this.sendType = type;
        this.phone = inputResult;
        this.inputCode = verificationCodeId;
        this.cardType = cardType;
    }
}
