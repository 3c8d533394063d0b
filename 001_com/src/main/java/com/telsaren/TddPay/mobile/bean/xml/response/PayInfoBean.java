/*
 * Gathers the values a payment step needs into one Serializable object. It has no XML annotations
 * and is built in code, not parsed. The constructor fills four fields, while orderArray,
 * morePaymentType and ordersId stay null until a caller assigns them.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

/**
 * 方便判断支付操作
 */
public class PayInfoBean implements Serializable {
	
	/**
	 * 1:意大利特殊商品充值
	 */
	public String tradeType;
	/**
	 * 支付订单ID
	 */
	public String payOrderId;
	/**
	 * 支付金额
	 */
	public String orderAmount;
	/**
	 * 订单名称
	 */
	public String ordIdName;
	/**
	 * 组合商品的订单号(一大组)
	 */
	public String orderArray;
	/**
	 * 消费类型 1快递 2京东 3天天特价 4周边 5转账8网易严选
	 */
	public String morePaymentType;
	/**
	 * 子订单号
	 */
	public String ordersId;
	
	/**
	 * Arguments come in the order tradeType, payOrderId, orderAmount, ordIdName, which differs
	 * from the field order, so swapping the second and third arguments would silently mix up the
	 * order id and the amount.
	 */
	public PayInfoBean(String tradeType, String payOrderId,
			String orderAmount, String ordIdName) {
		super();
		this.tradeType = tradeType;
		this.orderAmount = orderAmount;
		this.payOrderId = payOrderId;
		this.ordIdName = ordIdName;
	}
	
	
}
