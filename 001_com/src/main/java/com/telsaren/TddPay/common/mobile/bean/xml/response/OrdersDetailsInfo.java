/*
 * Binds one "column" element to an order's payment way, cashback flag and red packet status,
 * amount, text and receive time.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class OrdersDetailsInfo {

    public String payWay;
    public String isReflect;//是否为返现商家  0：否   1：是
    public String redPackText;//	是否可领取红包，文字描述
    public String redPackStatus;////是否可领取红包   0：为能领取   1：能领取
    public String redpackMoney;//	红包
    public String redpackReceiveTime;//	领取时间

}
