/*
 * Carries the logistics details of a live order (carrier name and code, tracking number, tax order
 * id) as public serializable fields.
 */
package com.telsaren.TddPay.common.mobile.bean;

import java.io.Serializable;

public class OrderLiveLogisticsBean implements Serializable {
    /** 物流公司名称 */
    public String expCompanyName;
    /** 行邮税id */
    public String businessOrdId;
    /** 物流公司ID */
    public String expCompanyCode ;
    /** 物流单号 */
    public String postalIDS ;

}
