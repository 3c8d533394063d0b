/*
 * Holds the coupon information text of a single "column" element as one optional string.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class CouponsList {

	/**
	 * 优惠券信息
	 */
	public String couponInfo;
	
}
