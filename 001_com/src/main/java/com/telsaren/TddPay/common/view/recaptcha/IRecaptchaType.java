package com.telsaren.TddPay.common.view.recaptcha;

/**
 * 验证码类型列表
 */
public interface IRecaptchaType {
    /**
     * 修改已绑定手机号type
     */
    public static final String TYPE_MODIFY_BINDING_PHONE = "1002";

    /**
     * 重置密码type
     */
    public static final String TYPE_RESET_PASSWORD = "1001";

    /**
     * 开通支付type
     */
    public static final String TYPE_REGISTER = "1004";

    /**
     * 重置支付密码type
     */
    public static final String TYPE_RESET_PAY_PASSWORD = "1015";

    /**
     * 更换设备验证
     */
    public static final String TYPE_CHANGE_DEVICE_VALIDATE = "1118";

    /**
     * 密码错误3次解锁验证
     */
    public static final String TYPE_PASSWORD_ERROR_UNLOCK_VALIDATE = "1119";
    /**
     * 注册三方OAuth账号
     */
    public static final String TYPE_PHONE_SIGN = "1300";

    /**
     * 验证三方OAuth帐号(预留)
     */
    public static final String TYPE_VERIFY_OAUTH = "1301";
}
