/*
 * Read-only result of entering a live room: host account, result code and three counters taken at
 * entry time. An unset outResult reads 0, which the listed codes treat as success.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefLiveEnterRoom
{
	private String outAccount;					//进入房主账号
	private int outOnlinePeople;				//进入时直播间人数
	private int outLikeCount;					//进入时直播间点赞次数
	private int outPearlsCount;					//进入时直播间当前收到珍珠数
	private int outResult;						//0:成功，1：该房间不存在，2：未在直播
	public String GetOutAccount()
	{
		return this.outAccount;
	}
	public int GetOutOnlinePeople()
	{
		return this.outOnlinePeople;
	}
	public int GetOutLikeCount()
	{
		return this.outLikeCount;
	}
	public int GetOutPearlsCount()
	{
		return this.outPearlsCount;
	}
	public int GetOutResult()
	{
		return this.outResult;
	}
}
