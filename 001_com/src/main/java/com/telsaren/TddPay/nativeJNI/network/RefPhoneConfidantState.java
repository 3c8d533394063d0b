/*
 * Account, friend account and a state array, read-only.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefPhoneConfidantState
{
	private String outAccount;           //账号
	private String outPhone;           //好友账号
	/**
	 * Preallocated with 40 zeros; the getter shares this array rather than copying it.
	 */
	private int outState[] = new int[40];		//标识
	public String GetOutAccount()
	{
		return this.outAccount;
	}
	public String GetOutPhone()
	{
		return this.outPhone;
	}
	public int[] GetOutState()
	{
		return this.outState;
	}
}
