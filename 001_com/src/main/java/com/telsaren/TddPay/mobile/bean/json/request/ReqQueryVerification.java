/*
 * Public Serializable holder for country code, phone, type, member number and user type, all
 * initially null.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

import java.io.Serializable;

public class ReqQueryVerification implements Serializable {

    public String countryCode;
    public String phone;
    public String type;
    public String memberNo;
    public String userType;
}
