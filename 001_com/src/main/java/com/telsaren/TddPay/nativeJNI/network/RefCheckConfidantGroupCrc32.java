/*
 * Out-parameter for checkConfidantGroupCrc32 that holds an account and two int arrays fixed at 50
 * slots each.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefCheckConfidantGroupCrc32 
{
	private String   outAccount;
	private int[]    outGroupId  = new int[50];
	private int[]    outGroupCrc32 = new int[50];
	 
	public String GetOutAccount() 
	{
		return outAccount;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes show up in this
	 * object.
	 */
	public int[] GetOutGroupId() 
	{
		return outGroupId;
	}
	public int[] GetOutGroupCrc32() 
	{
		return outGroupCrc32;
	}
	
}
