/*
 * Holds the total count that comes with a coupon list response, read as a String from the mix
 * element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixGetCouponList {
	public String count;//总数
}
