/*
 * Live room head count and like count, read-only; both read 0 until set.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefLiveRoomStatus
{
	private int outOnlinePeople;					//直播间当前人数
	private int outLikeCount;						//直播间点赞次数
	public int GetOutOnlinePeople()
	{
		return this.outOnlinePeople;
	}
	public int GetOutLikeCount()
	{
		return this.outLikeCount;
	}
}
