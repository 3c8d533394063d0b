/*
 * Out-parameter for getDeviceWorkKey with six key-data strings and one getter each. It has no
 * setters, so every field stays null unless the native call sets it.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefDeviceWorkKey 
{
	private String pinkData;
	private String mackData;
	private String deskData;
	private String authkData;
	private String skmackData;
	private String cmdkData;
	 
	public String GetPinkData() 
	{
		return pinkData;
	}

	public String GetMackData() 
	{
		return mackData;
	}

	public String GetDeskData() 
	{
		return deskData;
	}

	public String GetAuthkData() 
	{
		return authkData;
	}

	public String GetSkmackData() 
	{
		return skmackData;
	}

	public String GetCmdkData() 
	{
		return cmdkData;
	}
	
}
