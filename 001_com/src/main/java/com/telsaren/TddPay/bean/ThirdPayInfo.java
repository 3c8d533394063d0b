/*
 * A Serializable set of three payment parameters: merchant number, terminal id and order id.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * 咪付宝支付参数
 */
public class ThirdPayInfo implements Serializable{

	/**
	 * @fields serialVersionUID
	 * @type long
	 */
	private static final long serialVersionUID = 2575993719457977185L;
	/**
	 * Nothing here enforces that merId is present, so a required value must be set by the caller
	 * before the object is passed on.
	 */
	private String merId;					//商户号         must   详情查看合作方提供的商户号
	private String terminalsId;				//终端号 
	private String ordId;					//订单号
	public String getMerId()
	{
		return merId;
	}
	public void setMerId(String merId)
	{
		this.merId = merId;
	}
	public String getTerminalsId()
	{
		return terminalsId;
	}
	public void setTerminalsId(String terminalsId)
	{
		this.terminalsId = terminalsId;
	}
	public String getOrdId()
	{
		return ordId;
	}
	public void setOrdId(String ordId)
	{
		this.ordId = ordId;
	}
	
}
