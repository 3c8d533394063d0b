/*
 * Account, numeric group index and group name for a friend group, read-only through three getters;
 * unset fields read as null or 0.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefGetConfidantGourp
{
	private String outAccount;				//账号
	private int outGroupId;					//分组序号
	private String outConfidantGourp;		//导师分组名

	public String GetOutAccount()
	{
		return outAccount;
	}
	
	public int GetOutGroupId()
	{
		return outGroupId;
	}
	
	public String GetOutConfidantGourp()
	{
		return outConfidantGourp;
	}
}
