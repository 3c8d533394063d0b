/*
 * WeChat payment request with a single type code, supplied only through its one constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * 微信支付
 */
public class ReqDynamicPayWeChat {
    /**
     *微信支付类型
     */
    public String wechatType;

    public ReqDynamicPayWeChat(String wechatType) {
        this.wechatType = wechatType;
    }
}
