/*
 * Real-name verification request. Its ReqParam annotation lists the five fields, and most are
 * filled through setters.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 实名认证：姓名、证件号码、证件类型（1001 身份证，1003 护照），以及由身份证号得出的生日与性别。
 */
@ReqParam({ "name", "idCard", "realNameType", "birthday", "sex" })
public class ReqRealNameAuthenticationNew {

	public String name;

	public String idCard;

	public String realNameType;

	// Birthday and sex default to empty strings, so they hold a value even when their setters are
	// never called.
	public String birthday = "";

	public String sex = "";

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setRealNameType(String realNameType) {
		this.realNameType = realNameType;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
