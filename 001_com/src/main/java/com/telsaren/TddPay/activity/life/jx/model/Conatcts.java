/*
 * Plain mutable holder of an account name, phone number, sort letters and an int state; each
 * accessor stores or returns its field unchanged.
 */
package com.telsaren.TddPay.activity.life.jx.model;

public class Conatcts {

	private String accountName;
	private String phoneNum;
	private String sortLetters;
	/**
	 * Reads 0 until it is set.
	 */
	private int state;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
