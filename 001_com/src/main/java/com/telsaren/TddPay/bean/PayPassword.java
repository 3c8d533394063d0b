/*
 * Carries the inputs of a payment-password request on top of the DataPacket fields: the new
 * password, its repeat, an SMS code, the old password and a user name. Setters store values as
 * given, and no method here compares the password with its repeat.
 */
package com.telsaren.TddPay.bean;

/**
 * 支付密码
 */
public class PayPassword extends DataPacket {
	/**
	 * Fixed at 1L, so adding or removing fields without changing it still lets previously
	 * serialized forms load, with missing fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/** 支付密码 */
	private String pa_passWord;
	/** 确认支付密码 */
	private String pa_passWordRepeat;
	/** 短信的验证码 */
	private String pa_verificationCode;
	/** 旧支付密码 */
	private String pa_oldPassWord;
	/** 用户名 */
	private String pa_userName;

	public String getPa_passWord() {
		return pa_passWord;
	}

	public void setPa_passWord(String pa_passWord) {
		this.pa_passWord = pa_passWord;
	}

	public String getPa_passWordRepeat() {
		return pa_passWordRepeat;
	}

	public void setPa_passWordRepeat(String pa_passWordRepeat) {
		this.pa_passWordRepeat = pa_passWordRepeat;
	}

	public String getPa_verificationCode() {
		return pa_verificationCode;
	}

	public void setPa_verificationCode(String pa_verificationCode) {
		this.pa_verificationCode = pa_verificationCode;
	}

	public String getPa_oldPassWord() {
		return pa_oldPassWord;
	}

	public void setPa_oldPassWord(String pa_oldPassWord) {
		this.pa_oldPassWord = pa_oldPassWord;
	}

	public String getPa_userName() {
		return pa_userName;
	}

	public void setPa_userName(String pa_userName) {
		this.pa_userName = pa_userName;
	}

}
