package com.telsaren.TddPay.common.mobile.bean.json.request;

import java.io.Serializable;

/**
 * Title: 忘记交易密码-判断手机是否激活
 * Description 0 不激活 1激活
 */
public class ReqQueryVerification implements Serializable {
    /**
     * 手机号
     */
    public String phone;
	/** 用户类型 */
	public String userType;
	 /** 福珠客户号*/
    public String memberNo;
	 /** 国家代码*/
	public String countryCode;
	 /** 验证码 */
	public String type;
}
