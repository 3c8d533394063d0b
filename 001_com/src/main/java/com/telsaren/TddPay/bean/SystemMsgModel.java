/*
 * Holds a message entry: a SystemMsgResource list plus five strings. Only sendAccount and
 * msgCreateTime have setters; the resource list, type, title and type image have getters only and
 * are filled through reflection.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class SystemMsgModel {

	private List<SystemMsgResource> resource;
	private String sendAccount;
	/**
	 * The creation time is an unparsed string, so ordering by it is textual unless it is parsed.
	 */
	private String msgCreateTime;
	private String messageType;
	private String messageTitle;
	private String messageTypeImage;

	public List<SystemMsgResource> getResource() {
		return resource;
	}

	public String getSendAccount() {
		return sendAccount;
	}

	public void setSendAccount(String sendAccount) {
		this.sendAccount = sendAccount;
	}

	public String getMsgCreateTime() {
		return msgCreateTime;
	}

	public void setMsgCreateTime(String msgCreateTime) {
		this.msgCreateTime = msgCreateTime;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public String getMessageTypeImage() {
		return messageTypeImage;
	}
}
