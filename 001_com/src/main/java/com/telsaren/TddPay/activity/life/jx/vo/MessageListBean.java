/*
 * Plain data holder for one entry in a message list: message type and subtype, a count, the
 * sending account with its display name, signature and avatar, a creation time and a read flag. It
 * has only getters and setters, with no checks or conversion, so values are stored exactly as
 * given.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class MessageListBean {

    private String msgType;//消息类型
    private String systemMsgType;//消息子类型
    /**
     * An int, so it reads as 0 until set.
     */
    private int count;//消息总数
    private String sendAccount;//发送账号
    /**
     * Kept as the raw string; nothing here parses or formats it.
     */
    private String msgCreateTime;//消息创建时间
    private int confidantIndex;
    private String name;//发送者名字
    private String signature;//签名
    private String headerImg;//头像
    /**
     * The read state is a String, not a boolean, so callers compare it as text and it is null
     * until set.
     */
    private String isread;//是否已读

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSystemMsgType() {
        return systemMsgType;
    }

    public void setSystemMsgType(String systemMsgType) {
        this.systemMsgType = systemMsgType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public int getConfidantIndex() {
        return confidantIndex;
    }

    public void setConfidantIndex(int confidantIndex) {
        this.confidantIndex = confidantIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }
}
