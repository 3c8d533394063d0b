/*
 * Holds one price-range string; the no-arg constructor leaves it null.
 */
package com.telsaren.TddPay.bean;

/**
 * 筛选用的价格区间，如 "0-99"。
 */
public class PrizeRange {

	private String price;

	public PrizeRange() {
	}

	public PrizeRange(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
