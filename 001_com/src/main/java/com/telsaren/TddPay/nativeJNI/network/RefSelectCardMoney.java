/*
 * Getter-only result holder; nothing here assigns its fields, so each getter returns null until
 * the field is written from outside.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefSelectCardMoney 
{
	private String pan;
	private String cardMoney;
	private String errInfo;
	
	public String GetPAN()
	{
		return pan;
	}
	public String GetCardMoney()
	{
		return cardMoney;
	}
	public String GetErrInfo()
	{
		return errInfo;
	}
}
