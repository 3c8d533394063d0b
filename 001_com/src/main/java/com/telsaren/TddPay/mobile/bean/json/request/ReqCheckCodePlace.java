/*
 * Holds a verification code with phone, user type, unique id and country code, filled by
 * constructor or field by field.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqCheckCodePlace {
    public String codeNum;
    public String phoneNum;
    public String userType;

    public String uniqueId;
    public String countryCode;

    /**
     * All five parameters are Strings, so swapped arguments compile silently. The no-argument form
     * leaves every field null.
     */
    public ReqCheckCodePlace(String codeNum, String phoneNum, String userType, String uniqueId, String countryCode){
        this.codeNum = codeNum;
        this.phoneNum = phoneNum;
        this.userType = userType;
        this.uniqueId = uniqueId;
        this.countryCode = countryCode;
    }

    public ReqCheckCodePlace() {
    }
}
