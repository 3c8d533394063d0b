package com.telsaren.TddPay.nativeJNI.network;

public class RefInvitedJoinTreasure
{
	private String outTreasureId;		//宝箱ID
	/**
	 * Any nonzero outResult is a failure; the listed codes run from 1 to 6.
	 */
	private int outResult;				//邀请结果 0:成功； 1：宝箱已满;    2：开箱失败;  3:用户已进入宝箱(已在宝箱里面的不能邀请); 4：邀请人未参与该宝箱, 5:被邀请人不能接收，6:被邀请人在排队列表
	public String GetOutTreasureId()
	{
		return this.outTreasureId;
	}
	public int GetOutResult()
	{
		return this.outResult;
	}
}
