package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 验证验证码
 */
public class ReqCheckCode {
    /**
     * 手机号
     */
    public String phoneNum;
    /**
     * 验证码
     */
    public String codeNum;
    /**
     * 激活  为 1 不激活为   0
     */
    public String userType;
    
    /**
     * 唯一标示符
     */
    public String uniqueId;
    /**
     * 国家代码，以后全部加上
     */
    public String countryCode;
}
