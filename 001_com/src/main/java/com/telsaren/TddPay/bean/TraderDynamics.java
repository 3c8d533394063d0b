/*
 * Holds one message-category entry: its type, the image for its unselected state, an unread count
 * and a last-update time.
 */
package com.telsaren.TddPay.bean;

/**
 * @Description:   交易动态 数据实体
 * @FileName:      TraderDynamics.java
 * @Package:       com.telsaren.TddPay.bean
 */
public class TraderDynamics extends DataPacket {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 0：卡包   1：交易动态
	 */
	private String msgType;
	private String msgTypeImage;//消息类型的没有选中时显示的图片
	/**
	 * Kept as a String, so the unread count is not checked to be numeric or non-negative; display
	 * code must parse it itself.
	 */
	private String msgUnreadCount;//未读消息数目
	private String msgEndTime;//消息更新时间



	
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getMsgTypeImage() {
		return msgTypeImage;
	}
	public void setMsgTypeImage(String msgTypeImage) {
		this.msgTypeImage = msgTypeImage;
	}
	public String getMsgUnreadCount() {
		return msgUnreadCount;
	}
	public void setMsgUnreadCount(String msgUnreadCount) {
		this.msgUnreadCount = msgUnreadCount;
	}
	public String getMsgEndTime() {
		return msgEndTime;
	}
	public void setMsgEndTime(String msgEndTime) {
		this.msgEndTime = msgEndTime;
	}

	
}
