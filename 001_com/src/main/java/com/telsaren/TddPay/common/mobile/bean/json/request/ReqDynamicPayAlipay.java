/*
 * Alipay payment options holding one version code, passed in at construction because there is no
 * no-argument constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 支付宝支付
 * Description 1:标准版2:无线支付版3:客户端双屏扫码支付4:无密版支付
 */
public class ReqDynamicPayAlipay {
    /**
     *支付宝支付版本
     */
    public String alipayType;

    
    
    public ReqDynamicPayAlipay(String alipayType) {
        this.alipayType = alipayType;
    }
}
