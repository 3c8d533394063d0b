/*
 * Getter-only result holder: a treasure id string plus four int codes, whose values are listed
 * beside each field. Nothing here assigns them, so unwritten fields read as null or 0.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefShakeTreasure {

	private String outTreasureId;	//宝物id
	private int outTreasureType;	//宝物类型：0-普通宝物，1-梦幻宝物
	private int outIsDream;			//是否是梦幻宝物： 0-非梦语道语，1-梦语道语
	private int outTreasureStyle;	//宝物样式：0-预留，1-宝物模型1，2-宝物模型2
	private int outResult;			//结果：0-成功获得宝物，1-已获得宝物
	
	public String GetOutTreasureId()
	{
		return outTreasureId;
	}
	public int GetOutTreasureType()
	{
		return outTreasureType;
	}
	public int GetOutIsDream()
	{
		return outIsDream;
	}
	public int GetOutTreasureStyle()
	{
		return outTreasureStyle;
	}
	public int GetOutResult()
	{
		return outResult;
	}
}
