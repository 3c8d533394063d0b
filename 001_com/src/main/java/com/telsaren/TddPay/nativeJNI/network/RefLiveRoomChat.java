/*
 * Pairs the server message ID with the client's local ID, plus a level, all read-only.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefLiveRoomChat
{
	private String outMsgId;					//唯一的消息ID
	private String outLocalId;					//clientd定义的当前消息ID
	private int outLevel;						//V标级别
	public String GetOutMsgId()
	{
		return this.outMsgId;
	}
	public String GetOutLocalId()
	{
		return this.outLocalId;
	}
	public int GetOutLevel()
	{
		return this.outLevel;
	}
}
