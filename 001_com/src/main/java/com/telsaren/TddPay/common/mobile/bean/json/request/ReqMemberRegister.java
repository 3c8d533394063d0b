package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 手机用户注册
 */
public class ReqMemberRegister {

    /**
     * 手机号
     */
    public String phone;
    /**
     * 登录密码
     */
    public String memberPassword;
    /**
     * 唯一标识
     */
    public String uuid;
    /**
     * 国家 id
     */
    public String countryCode;
    
    /**
     * 来源
     */
    public String registerOrigin;
    
    /**
     * Instantiates a new Req member register.
     *  @param countryCode
     * @param phone    the phone
     * @param password the password
     * @param uuid     the uuid
     */
    public ReqMemberRegister(String countryCode, String phone, String password, String uuid) {
        // countryCode comes first among the arguments. registerOrigin is not set here and stays
        // null.
        this.phone = phone;
        this.memberPassword = password;
        this.uuid = uuid;
        this.countryCode = countryCode;
    }

    /**
     * The empty constructor is for setting fields individually.
     */
    public ReqMemberRegister() {

    }

}
