/*
 * Attaches a single GoodsDetails reference to a ShopTrade record.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:礼品券列表
 */
public class Gifts extends ShopTrade {

	private static final long serialVersionUID = -5867185319708061548L;
	
	private GoodsDetails details;

	public GoodsDetails getDetails() {
		return details;
	}

	public void setDetails(GoodsDetails details) {
		this.details = details;
	}
}
