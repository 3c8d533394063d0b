package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 验证验证码
 */
public class ReqCheckCodePlace {

    /**
     * 验证码
     */
    public String codeNum;
    /**
     * 手机号
     */
    public String phoneNum;
    /**
     * 用户类型 0:游客 1:副客户
     */
    public String userType;
    
    /**
     * 图形验证码的唯一Id
     */
    public String uniqueId;
    
    
    /**
     * 国家代码，以后全部加上
     */
    public String countryCode;

    /**
     * Instantiates a new Req check code place.
     */
    public ReqCheckCodePlace(String codeNum, String phoneNum, String userType, String uniqueId, String countryCode) {
        // Arguments come code first, then phone; swapping two String arguments still compiles.
        this.codeNum = codeNum;
        this.phoneNum = phoneNum;
        this.userType = userType;
        this.uniqueId = uniqueId;
        this.countryCode = countryCode;
    }
    /**
     * The empty constructor lets the fields be filled one by one.
     */
    public ReqCheckCodePlace(){}
}
