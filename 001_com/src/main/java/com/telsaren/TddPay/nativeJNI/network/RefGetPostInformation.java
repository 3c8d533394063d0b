/*
 * Groups one message's type byte, id, sender account, creation time and extra text with a count.
 * Only the extra text has a setter, and the class writes none of the other fields, so they keep
 * null or 0 until filled.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefGetPostInformation {
	private byte msgType;
	private String msgId;
	private String sendAccount;
	private String msgCreateTime;
	private String sextraMsg;
	private int count;

	public int GetCount() {
		return count;
	}
	public byte GetMsgType() {
		return msgType;
	}
	public String GetMsgId() {
		return msgId;
	}
	public String GetSendAccount() {
		return sendAccount;
	}
	public String GetSextraMsg() {
		return sextraMsg;
	}
	public void SetSextraMsg(String sextraMsg) {
		this.sextraMsg = sextraMsg;
	}

	public String GetMsgCreateTime() {
		return msgCreateTime;
	}
}
