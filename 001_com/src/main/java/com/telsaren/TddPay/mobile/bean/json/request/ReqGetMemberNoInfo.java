/*
 * Holds country code, phone, verification code and unique id, settable together or one at a time.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqGetMemberNoInfo {

    public String countryCode;
    public String phone;
    public String verifyCode;
    public String uniqueId;


    /**
     * Parameter order puts countryCode first. The no-argument form leaves all four fields null.
     */
    public ReqGetMemberNoInfo(String countryCode, String phone, String verifyCode, String uniqueId) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.uniqueId = uniqueId;
    }

    public ReqGetMemberNoInfo() {
    }
}
