package com.telsaren.TddPay.constant;

/**
 * 登录Intent相关常量
 */

public interface SignIntentConstant {
    /**
     * Intent的键值类
     */
    interface Key {
        /**
         * Intent Key 登录返回类型
         */
        String RESULT_TYPE = "result_type";
        String BACK_TYPE = "back_type";
        /**
         * Payload Param
         */
        String PAYLOAD_PARAM = "payload_param";
        String PAYLOAD_HOST = "payload_host";
        String IS_FORCE_UPDATE = "is_force_update";
        String SIGN_IN_METHOD = "sign_in_method";


    }

    /**
     * Intent的Value类
     */
    interface Value {
        /* ActivityResult Value */
        int RESULT_CLOSE = 1001;
        int RESULT_HOME = 1002;
        int RESULT_PAYLOAD = 1003;
        int RESULT_PAYLOAD_FOR_RESULT = 1004;
        /* ActivityResult Value End */

        /* 点击关闭按钮 Value */
        int BACK_CLOSE = 2001;
        int BACK_HOME = 2002;
        /* 点击关闭按钮 Value End */


        /* 登录方式 Start */
        String BY_PASSWORD = "by_password";     //以 密码方式登录 Value
        String BY_RECAPTCHA = "by_recaptcha";   //以 验证码方式登录 Value
        /* 登录方式 End */
    }

    /**
     * 请求码
     */
    interface RequestCode {
        int REQUEST_VERIFY_OAUTH_FROM_REGISTER = 20001;             //请求 以验证码验证 自注册界面发出(注册完成返回此流程继续操作支付流程)
        int REQUEST_SIGN_IN_FROM = 20002;                           //请求 登录Intent 码
    }
}
