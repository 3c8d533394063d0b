/*
 * Passes a user name and country code to the sign-in screen as a serializable value.
 */
package com.telsaren.TddPay.bean.sign;

import java.io.Serializable;

/**
 * 在登录页面用getIntent方式接受用户名和国家编号
 */
public class SignInputInfo implements Serializable {
    /**
     * 国家编号
     */
    public String countryCode;
    /**
     * 用户名
     */
    public String userName;

    /**
     * The arguments come in the order user name, then country code, which is not the order the
     * fields are declared.
     */
    public SignInputInfo(String userName, String countryCode) {
        this.countryCode = countryCode;
        this.userName = userName;
    }
}
