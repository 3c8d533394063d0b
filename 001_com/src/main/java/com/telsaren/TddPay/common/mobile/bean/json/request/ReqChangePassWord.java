package com.telsaren.TddPay.common.mobile.bean.json.request;

import java.io.Serializable;

/**
 * Title: 修改密码
 */

public class ReqChangePassWord implements Serializable{

    /**
     * 手机号
     */
    public String phone;
    /**
     * 密码
     */
    public String memberPassword;
    
    /** 国家代码*/
	public String countryCode;

}
