/*
 * Carries a coupon count as a String and has no Simple XML annotations of its own.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

public class FindCouponListMix {
	public String couponCount;

}
