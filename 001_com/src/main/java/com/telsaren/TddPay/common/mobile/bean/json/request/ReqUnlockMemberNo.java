package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 重置客户号密码
 */
public class ReqUnlockMemberNo{
    /**
     * 手机号
     */
    public String phoneNum;
    /**
     * 验证码
     */
    public String codeNum;
    
    /**
     * 国家代码
     */
    public String countryCode;

    /**
     * Instantiates a new Req unlock member no.
     */
    public ReqUnlockMemberNo(String codeNum, String phoneNum,String countryCode) {
        // The verification code comes before the phone in the arguments, followed by the country
        // code.
        this.codeNum = codeNum;
        this.phoneNum = phoneNum;
        this.countryCode = countryCode;
    }
    /**
     * The no-argument form lets the fields be set one by one.
     */
    public ReqUnlockMemberNo(){}
}
