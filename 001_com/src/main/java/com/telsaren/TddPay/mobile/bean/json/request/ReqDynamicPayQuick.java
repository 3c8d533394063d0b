/*
 * Holds isNewAdd as text, plus cardInfoID and tradersPassword, all set together by the only
 * constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqDynamicPayQuick {
    public String isNewAdd;
    public String cardInfoID;
    public String tradersPassword;

    public ReqDynamicPayQuick(String isNewAdd, String cardInfoID,String tradersPassword) {
        this.isNewAdd = isNewAdd;
        this.cardInfoID = cardInfoID;
        this.tradersPassword = tradersPassword;
    }
}
