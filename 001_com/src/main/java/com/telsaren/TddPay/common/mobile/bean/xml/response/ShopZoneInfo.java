package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 店铺详细信息
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "ordersListDetail", strict = false)
public class ShopZoneInfo implements Serializable {
    // 门店编号
    public String sellerNumber;
    // 门店名称
    public String shopName;
    // 订单编号(sellerNumber_订单号)
    public String ordersID;
    // Element属性(ordersMainInfo(订单信息),ordersColumn(订单交易记录))
    public MixOrdersListDetail ordersListDetail;
}
