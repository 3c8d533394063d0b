/*
 * Five public String fields, all null until set, with only the default constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqCheckCode {
    public String uniqueId;
    public String countryCode;
    public String codeNum;
    public String phoneNum;
    public String userType;
}
