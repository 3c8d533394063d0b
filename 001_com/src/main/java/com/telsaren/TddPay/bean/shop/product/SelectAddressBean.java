package com.telsaren.TddPay.bean.shop.product;

/**
 * 发票选择Bean
 */
public class SelectAddressBean {

    /**
     * 地址Id
     */
    public String addressID;

    /**
     * 地址名称
     */
    public String addressName;

    /**
     * 地址类型
     */
    public String addressType;

}
