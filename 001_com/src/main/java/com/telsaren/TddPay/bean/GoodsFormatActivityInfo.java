/*
 * Carries two text flags describing whether a goods specification belongs to an activity and
 * whether the activity price applies.
 */
package com.telsaren.TddPay.bean;

public class GoodsFormatActivityInfo extends DataPacket
{

	private static final long	serialVersionUID	= -5054249380754477300L;
	private String				whetherActivityGoods;				// 0:不是活动goods，1:是活动goods
	/**
	 * The two flags are independent strings; a value other than 0 or 1 is stored unchanged.
	 */
	private String				whetherEnjoyActivityPrice;		// 0:不享受活动价，1:享受活动价
	
	public String getWhetherActivityGoods()
	{
		return whetherActivityGoods;
	}
	
	public void setWhetherActivityGoods(String whetherActivityGoods)
	{
		this.whetherActivityGoods = whetherActivityGoods;
	}
	
	public String getWhetherEnjoyActivityPrice()
	{
		return whetherEnjoyActivityPrice;
	}
	
	public void setWhetherEnjoyActivityPrice(String whetherEnjoyActivityPrice)
	{
		this.whetherEnjoyActivityPrice = whetherEnjoyActivityPrice;
	}
	
}
