/*
 * Wraps a list of OrderItem; with no setter or constructor, orders stays null unless assigned by
 * direct field access.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class OrderItemList {

	private List<OrderItem> orders;

	public List<OrderItem> getOrders() {
		return orders;
	}
}
