/*
 * Parses a content reply into a mix element and GetMyCouponList items taken from inline column
 * elements. Undeclared elements are skipped.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 我的优惠券列表
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetMyCouponList extends ResponseEntity {

	public MixGetMyCouponList mix;

	/**
	 * Starts empty, so callers get an empty list, not null, when no column entries arrive.
	 */
	@ElementList(inline = true, entry = "column", required = false)
	public List<GetMyCouponList> myCouponList = new ArrayList<GetMyCouponList>();

}
