/*
 * A DataPacket subclass in which each field has exactly one accessor. phone, verifyCode, uniqueId
 * and registerOrigin can only be set, while memberPassword, url, redirectType and correlateNo can
 * only be read. Values are strings, stored as given.
 */
package com.telsaren.TddPay.bean;

public class MemberRegisterByPhone extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String memberPassword;
	private String url;
	private String redirectType;
	private String phone;
	private String verifyCode;
	private String uniqueId;
	private String correlateNo;
	private String registerOrigin;

	public String getMemberPassword() {
		return memberPassword;
	}

	public String getUrl() {
		return url;
	}

	public String getRedirectType() {
		return redirectType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setRegisterOrigin(String registerOrigin) {
		this.registerOrigin = registerOrigin;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getCorrelateNo() {
		return correlateNo;
	}
}
