/*
 * Result holder passed to addConfidantAccount. It has only getters, so its account, result and
 * index keep default values until the native call writes them.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefAddConfidant 
{
	private String   	confidantAccount;
	private int      	addResult;
	private int      	confidantIndex;
	
	public String GetConfidantAccount() 
	{
		return confidantAccount;
	}

	public int GetAddResult() 
	{
		return addResult;
	}

	public int GetconfidantIndex() 
	{
		return confidantIndex;
	} 
}
