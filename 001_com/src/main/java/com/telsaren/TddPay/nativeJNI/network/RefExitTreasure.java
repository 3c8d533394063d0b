package com.telsaren.TddPay.nativeJNI.network;

/**
 * Holds only values set from outside; Java code here never writes them.
 */
public class RefExitTreasure
{
	private String outTreasureId;			//宝箱ID
	private int outResult;					//退出结果 0:成功； 1：该用户不在宝箱内 ; 2: 宝箱不存在 ;(客户端根据结果来控制页面跳转)
	public String GetOutTreasureId()
	{
		return this.outTreasureId;
	}
	public int GetOutResult()
	{
		return this.outResult;
	}
}
