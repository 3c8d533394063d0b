/*
 * Bundles a trade type, an order id and a payment type as strings. Unlike the request beans, it
 * has no ReqParam annotation, and it is Serializable.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import java.io.Serializable;

public class UnionPayEntity implements Serializable {
	public String tradeType;
	public String orderId;
	public String morePaymentType;

	public UnionPayEntity(String tradeType, String orderId, String morePaymentType) {
		super();
		this.tradeType = tradeType;
		this.orderId = orderId;
		this.morePaymentType = morePaymentType;
	}
}
