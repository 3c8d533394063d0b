package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 支付
 * Description 支付方式的ID  1:支付宝 2:银联 10:福珠 11:卡券 100:微信 aliPayType
 * 1:标准版2:无线支付版3:客户端双屏扫码支付4:无密版支付
 */
public class ReqDynamicPay<T> {
    /**
     *交易类型 消费 
     */
    public String consumType;
    
    /**
     *未支付订单标识 
     */
    public String unPayOrdId;
    
    /**
     *订单类型
     */
    public String orderName;
    
    /**
     *交易金额
     */
    public String money;
    
    /**
     *支付方式选择
     */
    public String morePaymentType;

    /**
     * The constructor never sets data, so it stays null until assigned.
     */
    public T data;//数据泛型
    
    
    /**
     * All five arguments are Strings, including money, so a wrong order still compiles.
     */
    public ReqDynamicPay(String consumType, String unPayOrdId, String orderName, String money, String morePaymentType) {
        this.consumType = consumType;
        this.unPayOrdId = unPayOrdId;
        this.orderName = orderName;
        this.money = money;
        this.morePaymentType = morePaymentType;
    }
}
