/*
 * Public Serializable holder of twelve String fields. With no explicit serialVersionUID, adding or
 * removing a field changes the computed one, and older serialized instances no longer read.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

import java.io.Serializable;

public class ReqCheckCodeThirdBind implements Serializable {
    public String verifyCode;
    public String thirdType;
    public String phone;
    public String uId;
    public String countryCode;
    public String unionid;
    public String thirdName;
    public String city;
    public String country;
    public String headImgUrl;
    public String province;
    public String sex;
}
