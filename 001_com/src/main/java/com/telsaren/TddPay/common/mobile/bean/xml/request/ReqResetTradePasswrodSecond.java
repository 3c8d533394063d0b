/*
 * Carries five fields for the second password-reset step, filled only through the constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"cardInfoId","memberCard","cardNo","isRealName","hasBankCard"})
public class ReqResetTradePasswrodSecond {
    public String cardInfoId;
    public String memberCard;
    public String cardNo;
    public String isRealName;
    public String hasBankCard;

    // Arguments are stored by position in the @ReqParam order: cardInfoId, memberCard, cardNo,
    // isRealName, hasBankCard. All five must be passed.
    public ReqResetTradePasswrodSecond(String idCard, String cardNumber, String moblie, String key, String verifyCode) {
        this.cardInfoId = idCard;
        this.memberCard = cardNumber;
        this.cardNo = moblie;
        this.isRealName = key;
        this.hasBankCard = verifyCode;

    }
}
