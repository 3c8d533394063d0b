/*
 * Wraps one wechatType string, set through the only constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqDynamicPayWeChat {
    public String wechatType;

    public ReqDynamicPayWeChat(String wechatType) {
        this.wechatType = wechatType;
    }
}
