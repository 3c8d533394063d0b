package com.telsaren.TddPay.common.util;

import java.io.Serializable;

/**
 *
 * 第三方登录信息
 */
public class OAuthInfo implements Serializable{
    /**
     * 三方名称：['1001‘：qq,'1002'：微信 ,'1003'：微博，]
     */
    public String thirdType;
    /**
     * 三方用户昵称
     */
    public String thirdName;
    /**
     * 三方用户唯一标识
     */
    public String uId;
    /**
     * 三方用户头像url
     */
    public String headImgUrl;
    /**
     * 性别：男，女，未知
     */
    public String sex;
    /**
     * 国家
     */
    public String country;
    /**
     * 省份
     */
    public String province;
    /**
     * 城市
     */
    public String city;
    /**
     * 微信平台unionid
     */
    public String unionid;

}
