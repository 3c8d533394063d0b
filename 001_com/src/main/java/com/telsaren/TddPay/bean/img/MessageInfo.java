/*
 * Represents one chat message for display and for conversion to the network layer's unread-message
 * form. The six-argument constructor fills the core fields, and toMsgContent builds a
 * RefOneUnreadMsgContent from paths, ids and dates. The pager overrides expose paths as the image,
 * with no title or description. content, photo, onlineUrl and sendState are set only through their
 * setters.
 */
package com.telsaren.TddPay.bean.img;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.bean.BaseBean;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;

public class MessageInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String msg;

	private String ids;

	private String dates;

	private String paths;
	
	/**
	 * toMsgContent does not pass this value on.
	 */
	private long recordsize;
	
	public long getRecordsize() {
		return recordsize;
	}
	public void setRecordsize(long recordsize) {
		this.recordsize = recordsize;
	}
	/**
	 * sendState is separate from isSend and stays 0 unless setSendState is called.
	 */
	private int sendState;
	private boolean isSend;
	public String getDates() {
		return dates;
	}

	public String getPaths() {
		return paths;
	}

	public void setPaths(String paths) {
		this.paths = paths;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public MessageInfo() {
		super();
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	public MessageInfo(boolean isSend, String msg, String paths, String ids, String dates, long recordsize) {
		super();
		this.isSend = isSend;
		this.msg = msg;
		this.ids = ids;
		this.dates = dates;
		this.paths = paths;
		this.recordsize = recordsize;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	/**
	 * Sends from the current account taken from GlobalVariable to uesrFirend, which fills both the
	 * receiver and userFirend. The message content is paths, not msg, and the result is always
	 * marked read with system type "0".
	 */
	public RefOneUnreadMsgContent toMsgContent(String uesrFirend) {
		RefOneUnreadMsgContent msgcontent = new RefOneUnreadMsgContent();
		msgcontent.setCreateTime(this.dates);
		msgcontent.setMsgContent(paths);
		msgcontent.setMsgId(this.ids);
		// message type from file extension: 1 text, 3 voice, 2 other
		int msgType = 0;
		// endsWith is case-sensitive, so "note.TXT" maps to 2 while "clip.spx" maps to 3; a null
		// paths throws NullPointerException here.
		if (paths.endsWith(".txt")) {
			msgType = 1;
		} else if (paths.endsWith(".spx")) {
			msgType = 3;
		} else {
			msgType = 2;
		}
		msgcontent.setMsgType(msgType);
		msgcontent.setRead(true);
		// Passes on whatever setOnlineUrl stored, or null if it was never set.
		msgcontent.setOnlineUrl(onlineUrl);
		msgcontent.setSystemType("0");
		msgcontent.setReceiveAccount(uesrFirend);
		msgcontent.setSendAccount(GlobalVariable.getInstance().GetCurrentAccount());
		msgcontent.setUserFirend(uesrFirend);
		return msgcontent;
	}
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	private String content;
	private String photo;
	private String onlineUrl;
	public String getOnlineUrl() {
		return onlineUrl;
	}

	public void setOnlineUrl(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	@Override
	public String getPagerImg() {
		return paths;
	}

	@Override
	public String getPagerTitle() {
		return null;
	}

	@Override
	public String getPagerDescribe() {
		return null;
	}
	
}
