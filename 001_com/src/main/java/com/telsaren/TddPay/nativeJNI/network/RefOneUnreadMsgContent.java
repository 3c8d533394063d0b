/*
 * Chat message record that is also an ORMLite table row, with one column per annotated field and
 * an implied no-argument constructor. Several fields have two readers, a capitalized Get method
 * and a lowercase get method, that return the same value; writes go through lowercase setters.
 * setRecordsize is the only accessor with a condition: it writes only while the stored length is
 * still 0.
 */
package com.telsaren.TddPay.nativeJNI.network;

import com.j256.ormlite.field.DatabaseField;

public class RefOneUnreadMsgContent
{
	/**
	 * ORMLite assigns this on insert; no accessor exposes it, and toString leaves it out.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String msgId;					//消息id
	@DatabaseField
	private String sendAccount;				//发送者
	@DatabaseField
	private String receiveAccount;			//接收者
	@DatabaseField
	private String ordId;					//订单id
	/**
	 * An int column here, while RefGetMsgData keeps the same type as a byte; copying from there
	 * widens without loss.
	 */
	@DatabaseField
	private int msgType;					//消息体类型 0：普通文本0x30 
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
	@DatabaseField
	private String msgContent;				//消息内容
	@DatabaseField
	private String createTime;				//消息的创建时间
	/**
	 * Accessors follow the boolean isRead()/setRead() form.
	 */
	@DatabaseField
	private boolean isRead;					//是否已读
	@DatabaseField
	private String userFirend;           //用户账号
	@DatabaseField
	private String currentAccount;				//当前用户ID
	/**
	 * Length of a recording; 0 also means not yet set for setRecordsize.
	 */
	@DatabaseField
	private long recordsize;			//音频时间
	@DatabaseField
	private String sextraMsg;
	@DatabaseField
	private String systemMsg;
	@DatabaseField
	private int unReadCount;						//未读数
	/**
	 * No codes are documented; it reads 0 until set.
	 */
	@DatabaseField
	private int sendState;							//消息状态
	/**
	 * This and systemNewType are stored as text, so compare them as strings, e.g. "2014", not as
	 * numbers.
	 */
	@DatabaseField
	private String systemType;					//系统消息类型 1：普通消息
	@DatabaseField
	private String systemNewType;					//系统消息type  2014，邀请入群 2015，拒绝入群 2016，发起会话 2017，开启线程
	@DatabaseField
	private String onlineUrl;				//录屏链接
	
	public String getSystemNewType() {
		return systemNewType;
	}
	public void setSystemNewType(String systemNewType) {
		this.systemNewType = systemNewType;
	}
	public String getSystemType() {
		return systemType;
	}
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}
	public String getSystemMsg() {
		return systemMsg;
	}
	public void setSystemMsg(String systemMsg) {
		this.systemMsg = systemMsg;
	}
	public String getSextraMsg() {
		return sextraMsg;
	}
	public void setSextraMsg(String sextraMsg) {
		this.sextraMsg = sextraMsg;
	}
	public String getUserFirend() {
		return userFirend;
	}
	public void setUserFirend(String userFirend) {
		this.userFirend = userFirend;
	}
	/**
	 * There is no lowercase getMsgId; reads go through GetMsgId below.
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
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
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Capitalized readers; GetReceiveAccount, GetOrdId and GetMsgType return the same fields as
	 * their lowercase twins above.
	 */
	public String GetMsgId()
	{
		return this.msgId;
	}
	public String GetSendAccount()
	{
		return this.sendAccount;
	}
	public String GetReceiveAccount()
	{
		return this.receiveAccount;
	}
	public String GetOrdId()
	{
		return this.ordId;
	}
	public int GetMsgType()
	{
		return this.msgType;
	}
	public String GetMsgContent()
	{
		return this.msgContent;
	}
	public String GetCreateTime()
	{
		return this.createTime;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getCurrentAccount() {
		return currentAccount;
	}
	public void setCurrentAccount(String currentAccount) {
		this.currentAccount = currentAccount;
	}
	public long getRecordsize() {
		  return recordsize;
	}
	public void setRecordsize(long recordsize) {
		// Writes only while the stored length is 0. setRecordsize(5) on a fresh object stores 5,
		// and a later setRecordsize(8) is ignored, so 5 stays. Passing 0 leaves it at 0, so a
		// later nonzero call still takes effect.
		if(this.recordsize == 0)
			this.recordsize = recordsize;
	}
	public int getSendState() {
		return sendState;
	}
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
	public int getUnReadCount() {
		return unReadCount;
	}
	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
	public String getOnlineUrl() {
		return onlineUrl;
	}
	public void setOnlineUrl(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}
	
	@Override
	public String toString() {
		// Lists every column but id; null fields appear as the text null.
		return "RefOneUnreadMsgContent [isRead=" + isRead + ", userFirend="
				+ userFirend + ", msgId=" + msgId + ", sendAccount="
				+ sendAccount + ", receiveAccount=" + receiveAccount
				+ ", ordId=" + ordId + ", msgType=" + msgType + ", msgContent="
				+ msgContent + ", createTime=" + createTime
				+ ", currentAccount=" + currentAccount + ", recordsize="
				+ recordsize + ", sextraMsg=" + sextraMsg + ", systemMsg="
				+ systemMsg + ", unReadCount=" + unReadCount + ", systemType="
				+ systemType + ", systemNewType=" + systemNewType + ",onlineUrl="
				+ onlineUrl + ", sendState=" + sendState + "]";
	}
		
}
