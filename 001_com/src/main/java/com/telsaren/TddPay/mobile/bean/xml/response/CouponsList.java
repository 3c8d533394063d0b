/*
 * Binds a single column element whose only field, couponInfo, is null when its element is absent.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 首页运营
 */
@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CouponsList {
    public String couponInfo;//优惠券名称
}
