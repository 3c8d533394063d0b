/*
 * Intent extra keys, tab values and a sign-in request code for the home screen. They sit in nested
 * interfaces, so every member is implicitly public static final.
 */
package com.telsaren.TddPay.constant;

/**
 * 主页Intent相关常量
 */

public interface HomeIntentConstant {
    //Intent KEY
    interface Key {
        /**
         * 显示社交Tab页
         */
        String TAB = "tab";

        /**
         * Tab类型
         */
        String TAB_TYPE = "tab_type";

        /**
         * 是否显示广告
         */
        String SHOW_AD = "show_ad";
    }

    /**
     * Intent Value
     */
    interface Value {
        /**
         * Tab values are strings that are not declared in numeric order, with TAB_SHOP "1002" and
         * TAB_SOCIAL "1001".
         */
        String TAB_SHOP = "1002";
        String TAB_SOCIAL = "1001";
        String TAB_USER = "1003";
    }

    /**
     * 请求码
     */
    interface RequestCode {
        int SIGN_IN = 30001;
    }
}
