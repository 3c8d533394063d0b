/*
 * Holds five set-only identity strings (birthday, name, ID card, sex, real-name type). Birthday
 * and sex are kept as unparsed text, and the ID card number is not format-checked.
 */
package com.telsaren.TddPay.bean;

public class RealNameAuthentication {

	private String birthday;
	private String name;
	private String idCard;
	private String sex;
	private String realNameType;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setRealNameType(String realNameType) {
		this.realNameType = realNameType;
	}
}
