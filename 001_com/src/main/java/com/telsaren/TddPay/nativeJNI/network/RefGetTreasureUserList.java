/*
 * Chest ID, user count and user array, read-only through three getters.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefGetTreasureUserList
{
	private String outTreasureId;					//宝箱ID
	private int outCurUserCount;					//当前宝箱人数
	/**
	 * Never allocated here, so GetOutUserList returns null until it is assigned; nothing ties its
	 * length to outCurUserCount.
	 */
	private TreasureListUser outUserList[];			//宝箱用户列表
	public String GetOutTreasureId()
	{
		return this.outTreasureId;
	}
	public int GetOutCurUserCount()
	{
		return this.outCurUserCount;
	}
	public TreasureListUser[] GetOutUserList()
	{
		return this.outUserList;
	}
}
