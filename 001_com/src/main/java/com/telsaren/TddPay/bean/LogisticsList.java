/*
 * A DataPacket subclass grouping a time, shop name and order id with a list of Logistics entries,
 * each with a getter and setter. The list is kept as the reference passed in, so later changes to
 * that list show through getListLogistics.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class LogisticsList extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String time;
	private String shopName;
	private List<Logistics> listLogistics;
	private String ordersId;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public List<Logistics> getListLogistics() {
		return listLogistics;
	}

	public void setListLogistics(List<Logistics> listLogistics) {
		this.listLogistics = listLogistics;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}
}
