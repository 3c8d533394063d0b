/*
 * Phone change request pairing the verification code with the new number.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"authCode", "memberNewPhone"})//authCode:验证码，memberNewPhone：新号码
public class ReqChangeMemberPhone
{
    public String authCode;//验证码
    public String memberNewPhone;//新号码

    // Both values must be supplied here; there is no no-argument constructor.
    public ReqChangeMemberPhone(String authCode, String memberNewPhone){
        this.authCode = authCode;
        this.memberNewPhone = memberNewPhone;
    }
}
