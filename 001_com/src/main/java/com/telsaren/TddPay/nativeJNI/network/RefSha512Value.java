/*
 * Holds one result string, dest, which stays null until written from outside the class.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefSha512Value
{
	private String dest;
	
	public String GetDest()
	{
		return dest;
	}
}
