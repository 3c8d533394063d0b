/*
 * Carries four fields for a WeChat payment, filled only through the constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"payOrdId", "tradeMoney", "consumType", "wechatType"})
public class ReqWeChatPay {
    public String payOrdId;
    public String tradeMoney;
    public String consumType;
    public String wechatType;

    // Arguments are stored by position as payOrdId, tradeMoney, consumType and wechatType, the
    // same order as @ReqParam.
    public ReqWeChatPay(String rechargeOrderId, String orderNum, String type, String code) {
        this.payOrdId = rechargeOrderId;
        this.tradeMoney = orderNum;
        this.consumType = type;
        this.wechatType = code;
    }
}
