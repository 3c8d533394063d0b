package com.telsaren.TddPay.bean.shop.product;

/**
 * 评价标签Bean
 */
public class EvalTypeBean {
    /**
     * 标签ID
     */
    public String evalValue;

    /**
     * 标签Name
     */
    public String evalName;
}
