/*
 * Out-parameter for buildLakalaOrdId that carries one order-id string, null until filled.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefBuildLakalaOrdId
{
	private String ordId;
	
	public String GetOrdId()
	{
		return ordId;
	}
}
