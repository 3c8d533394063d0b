/*
 * Holds one debug preference: two Server entries (env and srv), an Account, and three string flags
 * (enabled, loggable and isLogin), all public and set directly or through the constructors.
 */
package com.telsaren.TddPay.debug.bean;

public class Pref {
    public Server env;
    public Server srv;
    public Account account;
    /**
     * Each flag defaults to "1002" whenever a constructor does not take it.
     */
    public String enabled = "1002";
    public String loggable="1002";
    public String isLogin="1002";

    public Pref() {
    }

    public Pref(Server env, Server srv, Account account) {
        this.env = env;
        this.srv = srv;
        this.account = account;
    }

    public Pref(Server env, Server srv, Account account, String enabled) {
        this.env = env;
        this.srv = srv;
        this.account = account;
        this.enabled = enabled;
    }

    /**
     * Each longer constructor adds one flag on top of the shorter one. For example, the
     * four-argument form leaves isLogin and loggable at "1002".
     */
    public Pref(Server env, Server srv, Account account, String enabled, String isLogin) {
        this.env = env;
        this.srv = srv;
        this.account = account;
        this.enabled = enabled;
        this.isLogin = isLogin;
    }

    public Pref(Server env, Server srv, Account account, String enabled, String isLogin, String loggable) {
        this.env = env;
        this.srv = srv;
        this.account = account;
        this.enabled = enabled;
        this.isLogin = isLogin;
        this.loggable = loggable;
    }
}
