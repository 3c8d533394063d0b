/*
 * Holds three numbered counts, a list of CouponBean and a current count, with all counts as
 * strings. The three numbered counts and the list have getters and setters, while currentCount can
 * only be set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class MyCouponList {

	/**
	 * The fields are declared in the order count1, count3, count2; field order has no effect on
	 * the accessors.
	 */
	private String count1;
	private String count3;
	private String count2;
	private List<CouponBean> couponBeans;
	private String currentCount;

	public String getCount1() {
		return count1;
	}

	public void setCount1(String count1) {
		this.count1 = count1;
	}

	public String getCount3() {
		return count3;
	}

	public void setCount3(String count3) {
		this.count3 = count3;
	}

	public String getCount2() {
		return count2;
	}

	public void setCount2(String count2) {
		this.count2 = count2;
	}

	public List<CouponBean> getCouponBeans() {
		return couponBeans;
	}

	public void setCouponBeans(List<CouponBean> couponBeans) {
		this.couponBeans = couponBeans;
	}

	public void setCurrentCount(String currentCount) {
		this.currentCount = currentCount;
	}
}
