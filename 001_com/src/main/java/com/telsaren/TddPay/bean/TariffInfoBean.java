/*
 * Holds a tariff-explanation response: a flag saying whether the current goods have a tariff list,
 * and the list of TariffInfoDetail entries.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 点击资费说明链接接口返回的参数实体类
 */
public class TariffInfoBean extends DataPacket
{
	private static final long serialVersionUID = 3496557524757665988L;
	// 当前商品是否有资费说明列表
	private String whetHavTarIll;
	// 资费明细结果列表
	private List<TariffInfoDetail> tariffInfoDetailList;

	public TariffInfoBean()
	{
		super();
	}

	/**
	 * Keeps the caller's list reference as given, and the setter does the same without copying;
	 * the no-argument form leaves both fields null.
	 */
	public TariffInfoBean(String whetHavTarIll, List<TariffInfoDetail> tariffInfoDetailList)
	{
		super();
		this.whetHavTarIll = whetHavTarIll;
		this.tariffInfoDetailList = tariffInfoDetailList;
	}

	public String getWhetHavTarIll()
	{
		return whetHavTarIll;
	}

	public void setWhetHavTarIll(String whetHavTarIll)
	{
		this.whetHavTarIll = whetHavTarIll;
	}

	public List<TariffInfoDetail> getTariffInfoDetailList()
	{
		return tariffInfoDetailList;
	}

	public void setTariffInfoDetailList(List<TariffInfoDetail> tariffInfoDetailList)
	{
		this.tariffInfoDetailList = tariffInfoDetailList;
	}

}
