/*
 * Out-parameter for decryptSwipeCardNO that holds one card-number string, null until filled.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefDecryptSwipeCardNO
{
	private String cardNO;
	
	public String GetCardNO()
	{
		return cardNO;
	}
}
