package com.telsaren.TddPay.debug.bean;

/**
 * Test account entry of the debug pref file: account name and password.
 */
public class Account {
    public String account;
    public String password;

    public Account(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
