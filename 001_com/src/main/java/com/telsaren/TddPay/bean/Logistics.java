/*
 * Describes one shipping option: carrier code, name and price, the goods it ships and the carrier
 * ids an order accepts, all as text except the goods list. It implements Serializable directly, so
 * the goods list and its elements must be serializable as well.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;
import java.util.List;

public class Logistics implements Serializable
{

	private static final long		serialVersionUID	= -8248777580281270822L;
	
	private String					expCompanyCode;	// 物流公司代码
	private String					expCompanyName;	// 物流公司名称
	/**
	 * The price stays text; parse it before any arithmetic and handle null or malformed values.
	 */
	private String					expCompanyPrice;	// 物流价格
	private List<LogisticsSingleGoods>	logisticsList;		// 物流商品列表
	/**
	 * Held as one string; nothing in this class splits it into separate ids.
	 */
	private String postalIDS;                         //订单支持的快递公司id
	
	public String getPostalIDS() {
		return postalIDS;
	}

	public void setPostalIDS(String postalIDS) {
		this.postalIDS = postalIDS;
	}
	
	public String getExpCompanyCode()
	{
		return expCompanyCode;
	}
	
	public void setExpCompanyCode(String expCompanyCode)
	{
		this.expCompanyCode = expCompanyCode;
	}
	
	public String getExpCompanyName()
	{
		return expCompanyName;
	}
	
	public void setExpCompanyName(String expCompanyName)
	{
		this.expCompanyName = expCompanyName;
	}
	
	public String getExpCompanyPrice()
	{
		return expCompanyPrice;
	}
	
	public void setExpCompanyPrice(String expCompanyPrice)
	{
		this.expCompanyPrice = expCompanyPrice;
	}
	
	public List<LogisticsSingleGoods> getLogisticsList()
	{
		return logisticsList;
	}
	
	public void setLogisticsList(List<LogisticsSingleGoods> logisticsList)
	{
		this.logisticsList = logisticsList;
	}
	
}
