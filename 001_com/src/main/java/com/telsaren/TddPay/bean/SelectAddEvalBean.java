/*
 * Carries one order number as text for querying an order's follow-up review list.
 */
package com.telsaren.TddPay.bean;

public class SelectAddEvalBean extends DataPacket{

	/**
	 * 查询订单追评列表 请求实体bean
	 */
	private static final long serialVersionUID = 7872035925944962090L;
	private String ordersID;           //订单号

	public String getOrdersID() {
		return ordersID;
	}

	public void setOrdersID(String ordersID) {
		this.ordersID = ordersID;
	}

	
}
