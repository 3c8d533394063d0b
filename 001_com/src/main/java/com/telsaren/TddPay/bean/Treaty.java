/*
 * Carries one agreement as plain string properties: name, content, code and two MD5 values. No
 * setter checks its input, and each getter returns whatever was last set, or null if nothing was.
 */
package com.telsaren.TddPay.bean;

/**
 * 协议
 **/
public class Treaty extends DataPacket {

	private static final long serialVersionUID = -4341276362845263915L;
	private String treatyName;//协议名称
	private String treatyContent;//协议内容
	private String treatyCode;
	/**
	 * Kept apart from newMd5. Nothing here compares the two, so any check between them is left to
	 * callers.
	 */
	private String md5Code;
	private String newMd5;//最新的md5

	public String getNewMd5() {
		return newMd5;
	}

	public void setNewMd5(String newMd5) {
		this.newMd5 = newMd5;
	}

	public String getTreatyName() {
		return treatyName;
	}

	public void setTreatyName(String treatyName) {
		this.treatyName = treatyName;
	}

	public String getTreatyContent() {
		return treatyContent;
	}

	public void setTreatyContent(String treatyContent) {
		this.treatyContent = treatyContent;
	}

	public String getTreatyCode() {
		return treatyCode;
	}

	public void setTreatyCode(String treatyCode) {
		this.treatyCode = treatyCode;
	}

	public String getMd5Code() {
		return md5Code;
	}

	public void setMd5Code(String md5Code) {
		this.md5Code = md5Code;
	}
}
