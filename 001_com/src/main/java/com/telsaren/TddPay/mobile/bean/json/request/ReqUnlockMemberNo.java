/*
 * Holds code, phone and country code, filled by constructor or field by field.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqUnlockMemberNo {
    public String codeNum;
    public String phoneNum;
    public String countryCode;

    /**
     * Parameters run codeNum, phoneNum, countryCode. The no-argument form leaves all three fields
     * null.
     */
    public ReqUnlockMemberNo(String codeNum, String phoneNum, String countryCode) {
        this.codeNum = codeNum;
        this.phoneNum = phoneNum;
        this.countryCode = countryCode;
    }

    public ReqUnlockMemberNo() {
    }
}
