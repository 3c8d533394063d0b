/*
 * Per-account counts of three prop types, read through four getters with no setters. An unset
 * count reads as 0, the same as an account holding none.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefGetUserProps
{
	private String outAccount;                                   // 当前请求使用的账号
	private int outPropsKeyCount;                          		// 开箱钥匙道具数量
	private int outPropsFrozenCount;                       	// 宝箱解冻道具数量
	private int outPropsPerspectiveCount;                  	// 开箱透视道具数量

	public String GetOutAccount()
	{
		return this.outAccount;
	}
	public int GetOutPropsKeyCount()
	{
		return this.outPropsKeyCount;
	}
	public int GetOutPropsFrozenCount()
	{
		return this.outPropsFrozenCount;
	}
	public int GetOutPropsPerspectiveCount()
	{
		return this.outPropsPerspectiveCount;
	}
}
