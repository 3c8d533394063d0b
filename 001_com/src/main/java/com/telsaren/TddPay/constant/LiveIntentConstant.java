/*
 * Intent extra keys and their values for the live-stream screens: a home flag and the type of
 * dialog activity to show.
 */
package com.telsaren.TddPay.constant;

/**
 * 直播Intent常量
 */

public interface LiveIntentConstant {
    interface Key {
        /**
         * 主页标签
         */
        String HOME_FLAG = "flag";
        /**
         * 对话框Activity的类型
         */
        String DIALOG_ACTIVITY_TYPE = "dialog_activity_type";
    }

    /**
     * The HOME_FLAG values are ints and the DIALOG_ACTIVITY values are strings, so each must be
     * put and read with an extra of the matching type.
     */
    interface Value {
        /**
         * 商城标识位
         */
        int HOME_FLAG_SHOP = 0;
        /**
         * 直播标识位
         */
        int HOME_FLAG_LIVE = 2;

        /**
         * 直播主页
         */
        String DIALOG_ACTIVITY_LIVE_HOME = "1001";

        /**
         * 直播间
         */
        String DIALOG_ACTIVITY_LIVE_ROOM = "1002";
    }
}
