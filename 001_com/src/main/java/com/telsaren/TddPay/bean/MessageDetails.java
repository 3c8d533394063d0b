/*
 * Holds one message with an id, sender and receiver accounts, a related order id, type, content,
 * creation time and read state. Every field has a getter and setter, with no checks. The two int
 * fields default to 0 when unset while the strings default to null, so a type or read state of 0
 * cannot be told apart from one that was never set.
 */
package com.telsaren.TddPay.bean;

public class MessageDetails {

	private String msgId;
	private String sendAccount;
	private String receiveAccount;
	private String ordId;
	/**
	 * The meaning of particular type numbers is decided outside this class.
	 */
	private int msgType;
	private String msgContent;
	private String createTime;
	private int readState;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getSendAccount() {
		return sendAccount;
	}

	public void setSendAccount(String sendAccount) {
		this.sendAccount = sendAccount;
	}

	public String getReceiveAccount() {
		return receiveAccount;
	}

	public void setReceiveAccount(String receiveAccount) {
		this.receiveAccount = receiveAccount;
	}

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}
}
