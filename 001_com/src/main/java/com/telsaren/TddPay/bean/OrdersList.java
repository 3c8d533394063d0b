/*
 * Pairs order-count strings and a list of OrderDetails with paging and filter fields. The five
 * count fields have getters only, the paging and filter fields have setters only, and orderList
 * has both.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class OrdersList extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String allOrders;
	private String withPaymen;
	private String paymentHasBeen;
	private String withTheGoods;
	private String affirmGoods;
	/**
	 * An int, so it is 0 until setSellerState is called, and it has no getter in this class.
	 */
	private int sellerState;
	/**
	 * The setter keeps the caller's list reference, so later edits to that list appear through
	 * getOrderList.
	 */
	private List<OrderDetails> orderList;
	/**
	 * These eleven fields, from postalPayType to isHonest, can be written but not read back
	 * through this class.
	 */
	private String postalPayType;
	private String pageNum;
	private String pageSize;
	private String userType;
	private String dayType;
	private String reserveType;
	private String pastTime;
	private String unionId;
	private String startTime;
	private String distanceDays;
	private String isHonest;

	public String getAllOrders() {
		return allOrders;
	}

	public String getWithPaymen() {
		return withPaymen;
	}

	public String getPaymentHasBeen() {
		return paymentHasBeen;
	}

	public String getWithTheGoods() {
		return withTheGoods;
	}

	public String getAffirmGoods() {
		return affirmGoods;
	}

	public void setSellerState(int sellerState) {
		this.sellerState = sellerState;
	}

	public List<OrderDetails> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderDetails> orderList) {
		this.orderList = orderList;
	}

	public void setPostalPayType(String postalPayType) {
		this.postalPayType = postalPayType;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setDayType(String dayType) {
		this.dayType = dayType;
	}

	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}

	public void setPastTime(String pastTime) {
		this.pastTime = pastTime;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setDistanceDays(String distanceDays) {
		this.distanceDays = distanceDays;
	}

	public void setIsHonest(String isHonest) {
		this.isHonest = isHonest;
	}
}
