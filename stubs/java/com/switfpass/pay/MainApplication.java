package com.switfpass.pay;

/**
 * Stand-in for the SwiftPass (WeChat payment) SDK's MainApplication (billing; not served by any
 * registry): the trade type names.
 */
public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
