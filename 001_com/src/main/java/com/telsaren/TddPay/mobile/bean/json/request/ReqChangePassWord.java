/*
 * Public Serializable holder for phone, memberPassword and countryCode, all starting null.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

import java.io.Serializable;

public class ReqChangePassWord implements Serializable {

    public String phone;
    public String memberPassword;
    public String countryCode;
}
