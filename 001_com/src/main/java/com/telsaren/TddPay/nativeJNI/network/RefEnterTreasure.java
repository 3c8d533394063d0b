/*
 * Read-only snapshot of a treasure chest after entering it: an ID, a state code and three
 * counters, each exposed by one getter. No setters exist, so fields keep Java defaults unless
 * filled from outside the class; Serializable lets the object be passed whole.
 */
package com.telsaren.TddPay.nativeJNI.network;

import java.io.Serializable;

public class RefEnterTreasure implements Serializable
{
	private String outTreasureId;			//宝箱ID
	private int outTreasureState;			//宝箱当前状态   0:可进入状态; 1：VIP开箱中; 2：全民开箱中; 3: 全民等待开箱中; 4:VIP等待开箱中;
	private int outCurUserCount;			//当前进入人数
	private int outAccelerateKeyNum;		//宝箱当前加速钥匙数量
	private int outTreasureWaitTime;		//下一个开箱的等待时间
	public String GetOutTreasureId()
	{
		return this.outTreasureId;
	}
	public int GetOutTreasureState()
	{
		return this.outTreasureState;
	}
	public int GetOutCurUserCount()
	{
		return this.outCurUserCount;
	}
	public int GetOutAccelerateKeyNum()
	{
		return this.outAccelerateKeyNum;
	}
	public int GetOutTreasureWaitTime()
	{
		return this.outTreasureWaitTime;
	}
}
