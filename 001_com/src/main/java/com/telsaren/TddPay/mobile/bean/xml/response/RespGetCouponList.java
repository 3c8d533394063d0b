/*
 * Reads a content reply into a mix element and GetCouponList items from inline column elements.
 * Undeclared elements are skipped.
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
 * 优惠券列表
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetCouponList extends ResponseEntity {

	public MixGetCouponList mix;

	/**
	 * Initialized empty, so a reply without column entries still gives callers a list to iterate
	 * rather than null.
	 */
	@ElementList(inline = true, entry = "column", required = false)
	public List<GetCouponList> couponList = new ArrayList<GetCouponList>();

}
