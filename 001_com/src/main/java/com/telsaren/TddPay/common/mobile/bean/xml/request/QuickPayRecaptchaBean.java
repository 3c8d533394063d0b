/*
 * Serializable carrier for a quick-pay verification code request: phone, serial and order ids, and
 * card, trade and payment-method codes.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import java.io.Serializable;

//先申请验证码，申请成功之后，再支付
public class QuickPayRecaptchaBean implements Serializable {
    public String rechargePayId;
    public String phone;//手机号
    public String noCardOrderId;//消费流水号
    public String cardType;// 卡类型 1:借记卡1001 2：信用卡1002
    public String tradeType;// 交易类型 1:充值 1001 2：消费1002
    public String morePaymentType;// 支付方式 （支付宝:1101、网银 1102、微信：1103、易极付：1104
    
    public String orderId;		//物流支付或现金支付订单号

    /**
     * Parameter order differs from field order (phone, noCardOrderId, then rechargePayId); since
     * all are strings, swapped arguments still compile.
     */
    public QuickPayRecaptchaBean(String phone, String noCardOrderId, String rechargePayId, String cardType, String tradeType,
    		String morePaymentType, String orderId) {
        this.phone = phone;
        this.noCardOrderId = noCardOrderId;
        this.rechargePayId = rechargePayId;
        this.cardType = cardType;
        this.tradeType = tradeType;
        this.morePaymentType = morePaymentType;
        this.orderId = orderId;
    }
}
