/*
 * Binds a "coupons" element to its list of coupon entries.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "coupons", strict = false)
public class ProductCoupons {

	/**
	 * Pre-filled with an empty list, so when no column children appear the field is still iterable
	 * and not null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<CouponsList> couponsList = new ArrayList<CouponsList>();

}
