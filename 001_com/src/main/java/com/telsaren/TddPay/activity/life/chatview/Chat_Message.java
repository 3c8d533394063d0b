/*
 * Holds one chat message as plain string fields with getters and setters and no other logic. The
 * two full constructors fill content, content type, message type, recording time, sender, receiver
 * and status. Chat id, time, header and additional message are set only through their setters.
 */
package com.telsaren.TddPay.activity.life.chatview;

/**
 * One message of a life chat: its content (text, a picture's path or address, a recording's
 * file), the content type (TEXT, IMAGE, VOICE, FRIENDCHESTS), SEND or RECEIVER, and its status
 * ("sending", "true", "false" when sending failed, "noplayed" for a recording not heard yet).
 */
public class Chat_Message extends Entity {

	private String chatId;
	private String time;
	private String content;
	/**
	 * MessageItem.getInstance picks the row class from this value: "IMAGE" gives ImageMessageItem,
	 * "VOICE" gives VoiceMessageItem, and anything else, null included, gives a plain text row.
	 */
	private String contentType;
	private String recodeTime;
	private String status;
	private String sender;
	private String receiver;
	private String header;
	/**
	 * MessageItem.fillContent uses the receive layout only for exactly "RECEIVER"; any other
	 * value, null included, gives the send layout.
	 */
	private String messageType;
	private String additionalMessage;

	/**
	 * The empty constructor leaves every field null, for callers that fill the fields through the
	 * setters.
	 */
	public Chat_Message() {
	}

	public Chat_Message(String content, String contentType, String messageType, String recodeTime, String sender,
			String receiver) {
		// The short constructor sets status to "true", so a message built without a status is
		// treated as already sent rather than pending or failed.
		this(content, contentType, messageType, recodeTime, sender, receiver, "true");
	}

	public Chat_Message(String content, String contentType, String messageType, String recodeTime, String sender,
			String receiver, String status) {
		this.content = content;
		this.contentType = contentType;
		this.messageType = messageType;
		this.recodeTime = recodeTime;
		this.sender = sender;
		this.receiver = receiver;
		this.status = status;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getRecodeTime() {
		return recodeTime;
	}

	public void setRecodeTime(String recodeTime) {
		this.recodeTime = recodeTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getAdditionalMessage() {
		return additionalMessage;
	}

	public void setAdditionalMessage(String additionalMessage) {
		this.additionalMessage = additionalMessage;
	}
}
