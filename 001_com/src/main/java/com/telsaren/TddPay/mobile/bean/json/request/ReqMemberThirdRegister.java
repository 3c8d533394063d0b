/*
 * Public Serializable holder of fifteen String fields, with uId and UUID as separate members.
 * Without an explicit serialVersionUID, any field change alters the computed one.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

import java.io.Serializable;

public class ReqMemberThirdRegister implements Serializable {
    public String uId;
    public String thirdType;
    public String thirdName;
    public String UUID;
    public String unionid;
    public String sex;
    public String city;
    public String headImgUrl;
    public String province;
    public String authCode;
    public String phone;
    public String memberPassword;
    public String countryCode;
    public String country;
    public String registerOrigin;
}
