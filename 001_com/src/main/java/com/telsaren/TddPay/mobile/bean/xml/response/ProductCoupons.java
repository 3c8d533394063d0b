/*
 * Maps a coupons element whose inline column children each become a CouponsList.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "coupons",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ProductCoupons {
	/**
	 * The list starts out empty, so a response with no column entries gives an empty list instead
	 * of null.
	 */
	@ElementList(entry = "column" ,inline = true,required = false)
	public List<CouponsList> couponsList = new ArrayList<>();
}
