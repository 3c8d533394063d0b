/*
 * Describes one sub-order as a DataPacket: the order number, the seller's name and member number,
 * and the list of goods in it.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class SubOrderDetail extends DataPacket
{
	private static final long serialVersionUID = 6300438404563231859L;
	/**
	 * 闪惠订单编号
	 */
	private String ordersID;
	/**
	 * 企业名称
	 */
	private String shopName;
	/**
	 * 企业会员号
	 */
	private String sellerNumber;
	/**
	 * 子订单商品列表
	 */
	private List<NewOrderDetailsNumber> goodsList;

	public String getOrdersID()
	{
		return ordersID;
	}

	public void setOrdersID(String ordersID)
	{
		this.ordersID = ordersID;
	}

	public String getShopName()
	{
		return shopName;
	}

	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}

	public String getSellerNumber()
	{
		return sellerNumber;
	}

	public void setSellerNumber(String sellerNumber)
	{
		this.sellerNumber = sellerNumber;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by every later
	 * reader. The field has no initial value, so this is null until setGoodsList runs.
	 */
	public List<NewOrderDetailsNumber> getGoodsList()
	{
		return goodsList;
	}

	public void setGoodsList(List<NewOrderDetailsNumber> goodsList)
	{
		this.goodsList = goodsList;
	}

}
