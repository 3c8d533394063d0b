/*
 * Four text values: nice, mid, bad and total. Nothing checks that total matches the other three,
 * and total has only a setter.
 */
package com.telsaren.TddPay.bean;

public class GoodsTotal {

	private String nice;
	private String mid;
	private String bad;
	private String total;

	public String getNice() {
		return nice;
	}

	public void setNice(String nice) {
		this.nice = nice;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getBad() {
		return bad;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
