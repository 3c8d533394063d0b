package com.telsaren.TddPay.nativeJNI.network;

public class RefOpenTreasure
{  
	private String outTreasureId;			//宝箱ID
	private int outResult;					//开箱结果 0:成功； 1：该用户不在宝箱内 ; 2：开箱中; 3:开箱结束; 4: 宝箱不存在 ; 5:由于网络原因无法开箱，宝箱流转
	/**
	 * Read together with outResult; on any code other than 0 the account may be empty.
	 */
	private String outOpenAccount;			//开箱用户账号
	public String GetOutTreasureId()
	{
		return this.outTreasureId;
	}
	public int GetOutResult()
	{
		return this.outResult;
	}
	public String GetOutOpenAccount()
	{
		return this.outOpenAccount;
	}
}
