/*
 * Binds one "column" element to a goods line within an order detail: goods info, count, return id,
 * after-sales type and return status as both a code and text.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class OrdersDetailIdStr {

    public String goodsId;
    public String goodsImg;
    public String goodsName;
    public String hasValue1;
    public String returnFlag;//退换货状态（   0.正常    1.退货中   2.换货中    3.退货成功， 退款成功   4.换货成功，重新发货）
    public String returnFlagStr; //退换货状态描述
    public String aftersType;
    public String returnId;
    public String goodsCount;
}
