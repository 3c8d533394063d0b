/*
 * Out-parameter for both chinaPay overloads: an int result type plus four strings (error text, new
 * order id, pan and card money), each null until filled.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefChinaPay
{
	private int retType;
	private String errInfo;
	private String newOrdId;
	private String pan;
	private String cardMoney;
	
	public int GetRetType()
	{
		return retType;
	}
	
	
	public String GetNewOrdId()
	{
		return newOrdId;
	}
	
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
