/*
 * Read-only chest details: ID, type, dream flag, style, opened flag, current state and opener
 * account, with one getter each.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefIsInTreasure
{    
	private String outTreasureId;           //宝箱ID
	private int outTreasureType;            //宝箱类型  0 :开箱支付宝箱  1 :追梦猫宝箱
	private int outIsDream;                 //是否是追梦猫号码宝箱：0：不是  1：是。目前单次追梦猫号码订单只能分享一次
	private int outTreasureStyle;           //宝箱风格
	/**
	 * Separate from outTreasureState below: this is the opened flag, and that field holds the
	 * five-value state code.
	 */
	private int outState;                  	//宝箱状态：0：未开箱   1：已开箱
	private int outTreasureState;           //宝箱当前状态   0:可进入状态; 1：VIP开箱中; 2：全民开箱中; 3: 全民等待开箱中; 4:VIP等待开箱中;

	/**
	 * Being a String, it reads as null rather than an empty string when it is never set.
	 */
	private String outOpenAccount;          //开箱用户账号 (如果已经开箱就使用该字段，否则该字段为空)
	public String GetOutTreasureId()
	{
		return this.outTreasureId;
	}
	public int GetOutTreasureType()
	{
		return this.outTreasureType;
	}
	public int GetOutIsDream()
	{
		return this.outIsDream;
	}
	public int GetOutTreasureStyle()
	{
		return this.outTreasureStyle;
	}
	public int GetOutState()
	{
		return this.outState;
	}
	public int GetOutTreasureState()
	{
		return this.outTreasureState;
	}
	public String GetOutOpenAccount()
	{
		return this.outOpenAccount;
	}
}
