/*
 * Getter-only holder for a chat send result: sender, receiver, server message id and local message
 * id. All four stay null until written from outside the class.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefSendConfidantChat
{
	private String outSendAccount;
	private String outRecvAccount;
	private String outServerMsgId;
	private String outLocalMsgId;
	
	public String GetSendAccount()
	{
		return outSendAccount;
	}
	public String GetRecvAccount()
	{
		return outRecvAccount;
	}
	public String GetOutServerMsgId()
	{
		return outServerMsgId;
	}
	public String GetOutLocalMsgId()
	{
		return outLocalMsgId;
	}
}
