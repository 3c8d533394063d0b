/*
 * Out-parameter for buildChinaPayOrdId that holds two order-id strings, both null until filled.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefBuildChinaPayOrdId
{
	private String maxOrdId;
	private String CPOrdId;
	
	public String GetMaxOrdId()
	{
		return maxOrdId;
	}
	
	public String GetCPOrdId()
	{
		return CPOrdId;
	}



}
