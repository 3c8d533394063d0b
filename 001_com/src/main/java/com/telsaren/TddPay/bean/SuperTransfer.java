/*
 * A Serializable holder that passes a quick-trade request between steps. It carries the trader
 * account, amounts kept as Strings, an error text, an int consumption type and an order id.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * 快速交易的跳板类
 */
public class SuperTransfer implements Serializable
{
	/**
	 * @fields serialVersionUID
	 * @type long
	 */
	private static final long serialVersionUID = -2956688031505783927L;

	private String traderAccount;

	/**
	 * Amounts are kept as text and never parsed here, so their format is whatever the code that
	 * sets them uses.
	 */
	private String transferMoney;

	private String traderMoney;

	private String errorInfo;

	/**
	 * 消费类型 0 充值 1 购物 2 汇款
	 */
	private int consumType;

	private String orderId;

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	/**
	 * An instance whose setConsumType was never called reports 0, the value the field's comment
	 * gives to 充值, so unset and top-up read the same.
	 */
	public int getConsumType()
	{
		return consumType;
	}

	public void setConsumType(int consumType)
	{
		this.consumType = consumType;
	}

	public String getErrorInfo()
	{
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo)
	{
		this.errorInfo = errorInfo;
	}

	public String getTraderMoney()
	{
		return traderMoney;
	}

	public void setTraderMoney(String traderMoney)
	{
		this.traderMoney = traderMoney;
	}

	public String getTransferMoney()
	{
		return transferMoney;
	}

	public void setTransferMoney(String transferMoney)
	{
		this.transferMoney = transferMoney;
	}

	public String getTraderAccount()
	{
		return traderAccount;
	}

	public void setTraderAccount(String traderAccount)
	{
		this.traderAccount = traderAccount;
	}

}
