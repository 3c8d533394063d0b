/*
 * Account, amount and error text from a card selection, read-only through getters.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefIccSelect
{
	private String pan;					///< 主账号
	private String cardMoney;					///<实际扣款
	private String errInfo;
	public String GetPAN() { return pan; }
	public String GetCardMoney() { return cardMoney; }
	public String GetErrInfo() { return errInfo; }
}
