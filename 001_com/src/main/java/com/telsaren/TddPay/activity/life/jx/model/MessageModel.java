/*
 * Holds one chat message as a mutable set of string fields: message and system type ids, sender
 * and receiver accounts, creation time, contact display data, and text, file, image and voice
 * content. Every field is a String, including the read, sent-by-self and success flags, so callers
 * decide how values are encoded. Instances are Serializable and can be ordered with
 * MessageComparator.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import java.io.Serializable;

public class MessageModel implements Serializable {

    /**
     * Fixed serialization id: changing it makes data written with the old id fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 4631914737815317902L;

    private String msgId; /* 消息ID */
    private String msgType;/* 消息类型 */
    private String sysType;
    private String sendAccount; /* 消息发送方账号 */
    private String recvAccount; /* 消息接收方 */
    /**
     * Needs the "yyyy-MM-dd HH:mm:ss" form for sorting, because MessageComparator parses it with
     * that pattern and treats null or empty as 0.
     */
    private String msgCreateTime; /*创建时间*/

    private String header;
    private String name;
    private String remark;

    private String textstr;
    private String fileName;
    private String image;
    private String voice;
    /**
     * Voice length is text, not a number, so parse it before doing arithmetic with it.
     */
    private String voicelength;

    private String type;

    /**
     * This flag, success and isread are plain strings, and no code here interprets them, so their
     * true and false values are whatever the writer chose.
     */
    private String fromself;//是否是自己发出的消息
    private String success;//消息是否发送成功
    
    private String isread;
    
    public String getisread() {
		return isread;
	}

	public void setisread(String isread) {
		this.isread = isread;
	}

	public String getsuccess() {
		return success;
	}

	public void setsuccess(String success) {
		this.success = success;
	}

	public String getfromself() {
		return fromself;
	}

	public void setfromself(String fromself) {
		this.fromself = fromself;
	}

	public String gettype() {
		return type;
	}

	public void settype(String type) {
		this.type = type;
	}

	public String getvoicelength() {
		return voicelength;
	}

	public void setvoicelength(String voicelength) {
		this.voicelength = voicelength;
	}

	public String getvoice() {
		return voice;
	}

	public void setvoice(String voice) {
		this.voice = voice;
	}

	public String getimage() {
		return image;
	}

	public void setimage(String image) {
		this.image = image;
	}

	public String getfileName() {
		return fileName;
	}

	public void setfileName(String fileName) {
		this.fileName = fileName;
	}

	public String gettextstr() {
		return textstr;
	}

	public void settextstr(String textstr) {
		this.textstr = textstr;
	}

	public String getremark() {
		return remark;
	}

	public void setremark(String remark) {
		this.remark = remark;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getheader() {
		return header;
	}

	public void setheader(String header) {
		this.header = header;
	}

	public String getmsgId() {
        return msgId;
    }

    public void setmsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getmsgType() {
        return msgType;
    }

    public void setmsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getsysType() {
        return sysType;
    }

    public void setsysType(String sysType) {
        this.sysType = sysType;
    }

    public String getsendAccount() {
        return sendAccount;
    }

    public void setsendAccount(String sendAccount) {
        this.sendAccount = sendAccount;
    }

    public String getrecvAccount() {
        return recvAccount;
    }

    public void setrecvAccount(String recvAccount) {
        this.recvAccount = recvAccount;
    }

    public String getmsgCreateTime() {
        return msgCreateTime;
    }

    public void setmsgCreateTime(String msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }
    
    /**
     * Concatenates every field in declaration order; unset fields print as null rather than
     * throwing, so the method can describe partly filled messages.
     */
    @Override
	public String toString() {
		return "MessageModel [msgId=" + msgId + ", msgType=" + msgType
				+ ", sysType=" + sysType + ", sendAccount=" + sendAccount
				+ ", recvAccount=" + recvAccount + ", msgCreateTime="
				+ msgCreateTime + ", header=" + header + ", name=" + name
				+ ", remark=" + remark + ", textstr=" + textstr + ", fileName="
				+ fileName + ", image=" + image + ", voice=" + voice
				+ ", voicelength=" + voicelength + ", type=" + type
				+ ", fromself=" + fromself + ", success=" + success
				+ ", isread=" + isread + "]";
	}
}
