/*
 * Bundles a trade type, an order id and a payment-type string, all set by the single constructor.
 * The fields are public and mutable, and without a no-argument constructor every instance needs
 * all three values.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * <pre>
 *     类名: WeChatPay
 *     功能: 存储微信支付所需的参数
 * </pre>
 */
public class WeChatPay implements Serializable{
    public String tradeType; // 交易类型
    public String orderId;   // 订单流水单号
    public String morePaymentType;
    public WeChatPay(String tradeType, String orderId, String morePaymentType) {
        this.morePaymentType = morePaymentType;
        this.orderId = orderId;
        this.tradeType = tradeType;
    }
}
