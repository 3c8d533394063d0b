package com.telsaren.TddPay.constant;

/**
 * Main class description : Intent相关常量
 */

public interface PayIntentConstant {
    /**
     * Intent的键值
     */
    interface Key {
        /**
         * 普通添加，主要在越界转账和好友转账中使用
         */
        int NORMAL_ADD = 1001;
        /**
         * 快捷添加，主要为添加银行卡时使用
         */
        int QUICK_ADD = 1002;
        /**
         * 银联添加，主要为添加银行卡时使用
         */
        int UNION_ADD = 1003;
        /**
         * 提现
         */
        int BALANCE_WITHDRAW_ADD = 1004;

        /**
         * 银行卡类型
         */
        String ADD_CARD_TYPE = "add_card_type";

        /**
         * 设置支付密码
         */
        String SET_PAY_PASSWORD = "1001";

        /**
         * 重置支付密码
         */
        String RESET_PAY_PASSWORD = "1003";

        /**
         * 缴费记录Intent中、交易类型的Key
         */
        String TRADE_TYPE = "trade_type";

        /**
         * 绑卡流程中、卡信息
         */
        String NEW_CARD_PAY_INFO = "new_card_pay_info";
    }
}
