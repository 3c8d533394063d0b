/*
 * Wraps a list of OrderTitle entries on top of DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class OrderTitleList extends DataPacket {

	private static final long serialVersionUID = 1074927652471975853L;
	/** 订单标题列表*/
	private List<OrderTitle> orderTitles;
	/**
	 * Null until the setter is called; the setter stores the caller's list itself.
	 */
	public List<OrderTitle> getOrderTitles() {
		return orderTitles;
	}
	public void setOrderTitles(List<OrderTitle> orderTitles) {
		this.orderTitles = orderTitles;
	}

}
