/*
 * Read-only message header: IDs, type, sender, receiver, extra attributes and creation time, one
 * getter each. It is Serializable, and because there are no setters, values stay null or 0 unless
 * set from outside the class.
 */
package com.telsaren.TddPay.nativeJNI.network;

import java.io.Serializable;

public class RefGetMsgData implements Serializable
{
	private String outMsgId;				//唯一的消息ID
	/**
	 * A signed byte; every index and code listed here is below 128, so each fits without turning
	 * negative.
	 */
	private byte msgType;					//消息体类型 0：普通文本0x30 
											//1：图片0x31
											//2：语音0x32
											//3：地理位置0x33
											//4：支付消息0x34
											//5：红包发送消息0x40
											//6：红包接收消息0x50
											//7：系统通知消息0x60
											//8：视频消息0x35
											//9：闪屏消息0x36
											//10：动态消息0x37
	private String sendAccount;				//消息发送者账号
	private String recvAccount;				//消息接收者账号（单聊有效） 目前只有单聊
	private String sextraMsg;				//额外属性，最多255字节
	private String msgCreateTime;			//消息的创建时间
	public String GetOutMsgId()
	{
		return this.outMsgId;
	}
	public byte GetMsgType()
	{
		return this.msgType;
	}
	public String GetSendAccount()
	{
		return this.sendAccount;
	}
	public String GetRecvAccount()
	{
		return this.recvAccount;
	}
	public String GetSextraMsg()
	{
		return this.sextraMsg;
	}
	public String GetMsgCreateTime()
	{
		return this.msgCreateTime;
	}
}
