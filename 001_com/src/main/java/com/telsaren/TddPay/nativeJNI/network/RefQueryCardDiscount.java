/*
 * Card type and fee parameters, read-only through five getters.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefQueryCardDiscount
{
	private int outCardType;					//卡类型：0借记卡 1信用卡
	private int outDiscount;						//折扣率：0或1的小数，0和1是万分之0和万分之1，0.0014代表万分之14
	/**
	 * Per the note, 0 and 1 are rates and anything above 1 is a per-transaction fee in fen, so 50
	 * means 50 fen.
	 */
	private int outFee;						//单笔手续费：0和1万分之0和万分之1；大于1，就是单位为1分的费用
	private int outServiceFee;
	private int outCapvval;
	public int GetOutCardType()
	{
		return outCardType;
    }
    public int GetOutDiscount()
	{
    	return outDiscount;
	}
    public int GetOutFee()
	{
    	return outFee;
	}
    public int GetOutServiceFee()
	{
    	return outServiceFee;
	}
    public int GetOutCapvval()
	{
    	return outCapvval;
	}
}
