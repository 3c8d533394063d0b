/*
 * Groups a list of NewOrderDetails with a reserve-type flag on top of ShopTrade's fields.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

//多商户订单里面
public class NewOrdersList  extends ShopTrade{
	 
	/**
	 * Starts empty so the getter does not hand back null before a setter call; the setter stores
	 * the caller's list itself.
	 */
	private List<NewOrderDetails> newOrderDetailsList =new ArrayList<NewOrderDetails> ();
	
	private String reserveType;//是否预约类型（1 为预约单0 为非预约单）
	
	
	public List<NewOrderDetails> getNewOrderDetailsList() {
		return newOrderDetailsList;
	}
	public void setNewOrderDetailsList(List<NewOrderDetails> newOrderDetailsList) {
		this.newOrderDetailsList = newOrderDetailsList;
	}
	public String getReserveType() {
		return reserveType;
	}
	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}
	
	
   
}
