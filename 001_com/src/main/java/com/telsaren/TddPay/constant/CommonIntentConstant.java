/*
 * Intent extra keys and fully qualified activity class names used across screens. The Value and
 * RequestCode groups are empty. The keys mix styles, for example "consumType" and "ordId" next to
 * "question_name". A sender and receiver only match when both use these constants and not retyped
 * text. Some key names also differ from their text, as TRANSACTION_ANNUAL_RATE holds
 * "deal_annual_rate".
 */
package com.telsaren.TddPay.constant;

public interface CommonIntentConstant {

    /**
     * No values defined yet.
     */
    interface Value {

    }

    /**
     * intent中携带的key
     */
    interface Key {

        /**
         * 问题标题
         */
        String QUESTION_NAME = "question_name";

        /**
         * 问题类型
         */
        String QUESTION_TYPE = "question_type";

        /**
         * 消费类型（交易记录）
         */
        String CONSUM_TYPE = "consumType";

        /**
         * 消费类型字符串（交易记录）
         */
        String CONSUM_TYPE_STR = "consumTypeStr";

        /**
         * 交易类型（交易记录）
         */
        String TRANSACTION_TYPE = "transaction_type";

        /**
         * pos 小票订单号
         */
        String POS_ORDER_ID = "pos_order_id";

        /**
         * pos机收款流水单号
         */
        String POS_PAYMENT = "pos_payment";

        /**
         * 微订单详情的收款人编号
         */
        String RECEIVE_ACCOUNT_MEMBER = "receive_account_member";

        /**
         * 微订单详情的订单状态编号
         */
        String ORDER_STATE_STR = "orderStateStr";

        /**
         * 微订单详情的商品备注
         */
        String POS_REMARKS = "pos_remarks";

        /**
         * 年化率
         */
        String TRANSACTION_ANNUAL_RATE = "deal_annual_rate";

        /**
         * 微订单详情的微订单号
         */
        String TRANSACTION_ORDER_ID = "ordId";

        /**
         * 理财详情的基金名称
         */
        String TRANSACTION_FUND_NAME = "deal_fundname";

        /**
         * 微订单金额
         */
        String ORDER_AMOUNT = "order_amount";

        /**
         * 微订单标记
         */
        String TRANSACTION_ORDER_LOGO = "order_logo";

        /**
         * 账户转账付款是，收款人的账户类型消费类型
         */
        String USER_TRANSFER_TYPE = "user_transfer_type";

    }

    /**
     * requestCode
     */
    interface RequestCode {

    }

    /**
     * Plain strings holding activity class names. A class that is renamed or moved to another
     * package no longer matches its entry, and the compiler gives no error.
     */
    interface Host {

        /**
         * 交易记录界面
         */
        String MY_TRANSACTION = "com.telsaren.TddPay.activity.common.account.MyTransactionActivity";

        /**
         * 交易记录详情界面
         */
        String TRANSACTION_DETAILS = "com.telsaren.TddPay.activity.common.account.TransactionDetailsActivity";

        /**
         * 微订单详情界面
         */
        String POR_CONFIRM_ORDER = "com.telsaren.TddPay.activity.common.account.PosConfirmOrderActivity";

        /**
         * 充值确认界面
         */
        String CONFIRM_RECHARGE_INTO = "com.telsaren.TddPay.activity.total.myaccount.recharge.ConfirmRechargeIntoActivity";

        /**
         * 快捷支付确认支付
         */
        String CREDIT_CARD_PAYMENT_STEP = "com.telsaren.TddPay.activity.total.pay.payment.Credit_card_paymentStep2_Activity";

        /**
         * 微订单来源列表
         */
        String TRANSACTION_LIST = "com.telsaren.TddPay.activity.common.account.TransactionListActivity";

        /**
         * 确认支付
         */
        String CONFIRM_POS_ORDER = "com.telsaren.TddPay.activity.total.pay.payment.ConfirmPosOrderActivity";

        /**
         * 收款订单
         */
        String RECEIPT_ORDER = "com.telsaren.TddPay.activity.common.account.ReceiptOrderActivity";

        /**
         * 消息页面
         */
        String MESSAGE_LIST = "com.telsaren.TddPay.activity.common.message.BaseMessageActivity";

        /**
         * 帮助中心界面
         */
        String CUSTOMER_HELP = "com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity";

        /**
         * 有问必答
         */
        String CSRV_PROBLEM_LIST = "com.telsaren.TddPay.activity.common.csrv.CsrvProblemListActivity";

        /**
         * 反馈历史列表界面
         */
        String CUSTOMER_HISTORY = "com.telsaren.TddPay.activity.common.csrv.CustomerHistoryActivity";

        /**
         * 联系客服
         */
        String CONTACT_CSRV = "com.telsaren.TddPay.activity.common.csrv.ContactCsrvActivity";

        /**
         * 帮助中心
         */
        String HELP_FUNCTION = "com.telsaren.TddPay.activity.common.settings.HelpFunctionActivity";

        /**
         * 选择快捷支付显示的订单
         */
        String SELECT_ORDER = "com.telsaren.TddPay.activity.common.csrv.SelectOrderActivity";

        /**
         * 使用帮助
         */
        String USING_HELP = "com.telsaren.TddPay.activity.common.settings.UsingHelpActivity";

        /**
         * 反馈回复预览
         */
        String ZOOM_IMAGE = "com.telsaren.TddPay.activity.common.csrv.ZoomImageActivity";

        /**
         * 个人资料
         */
        String USERINFO = "com.telsaren.TddPay.activity.common.profile.UserInfoActivity";

    }

}
