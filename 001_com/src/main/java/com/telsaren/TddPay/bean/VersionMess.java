/*
 * Carries one version record: a version number, a versionID, a description and a creation time,
 * all Strings with plain accessors.
 */
package com.telsaren.TddPay.bean;

/** 
 * @Description:VER 版本更新 数据模型
 * @FileName:VersionMess.java
 * @Package:com.telsaren.TddPay.bean
 */
public class VersionMess extends DataPacket{

	private static final long serialVersionUID = -5562717340991028875L;
	
	private String versionMess;//版本号
	private String versionID;
	private String versionDesc;
	/**
	 * Not parsed, so its format is whatever the producer supplied, and comparing two times as text
	 * only works if that format sorts correctly.
	 */
	private String createTime;

	
	public String getVersionMess() {
		return versionMess;
	}
	public void setVersionMess(String versionMess) {
		this.versionMess = versionMess;
	}
	public String getVersionID() {
		return versionID;
	}
	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}
	public String getVersionDesc() {
		return versionDesc;
	}
	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
}
