/*
 * Plain mutable holder: each getter returns and each setter stores its field as given, with no
 * checks, copying or derived values, so any rule on these values lives with the callers.
 */
package com.telsaren.TddPay.activity.life.example.sortlistview;

public class SortModel {

	private String name;
	/**
	 * Any string is accepted, including null or empty; nothing here keeps it in step with name.
	 */
	private String sortLetters;
	private String userFirend;
	private String signature;
	private String country;
	private String province;
	private String city;
	private String headerImg;
	private String sex;
	private String tdCodeUrl;
	private String mobile;
	private String currentAccount;
	/**
	 * An int, so it reads 0 until set, and 0 cannot be told apart from a value never set; the
	 * Strings start as null.
	 */
	private int confidantIndex;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getUserFirend() {
		return userFirend;
	}

	public void setUserFirend(String userFirend) {
		this.userFirend = userFirend;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHeaderImg() {
		return headerImg;
	}

	public void setHeaderImg(String headerImg) {
		this.headerImg = headerImg;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTdCodeUrl() {
		return tdCodeUrl;
	}

	public void setTdCodeUrl(String tdCodeUrl) {
		this.tdCodeUrl = tdCodeUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCurrentAccount() {
		return currentAccount;
	}

	public void setCurrentAccount(String currentAccount) {
		this.currentAccount = currentAccount;
	}

	public int getConfidantIndex() {
		return confidantIndex;
	}

	public void setConfidantIndex(int confidantIndex) {
		this.confidantIndex = confidantIndex;
	}
}
