/*
 * Describes one bank with a getter and setter for each field: name, numeric code and state, search
 * word, receiving code, real-time flag, logo, icon, type, area, a hot flag and a first spell. It
 * implements Serializable, so instances can be passed wherever serialized objects are required.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class Bank implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay readable across builds that change the fields. Without
	 * it, Java derives the id from the class's shape, and any change breaks older data.
	 */
	private static final long serialVersionUID = 1L;

	private String bankName;
	/**
	 * bankCode, bankState and realTime are ints and read 0 when never set, so an unset value
	 * cannot be told apart from a real 0.
	 */
	private int bankCode;
	private int bankState;
	private String searchWord;
	private String acctRecCode;
	private int realTime;
	private String bankLogo;
	private String icon;
	private String type;
	private String area;
	/**
	 * hot defaults to false when unset. Its getter uses the isX form that Java uses for boolean
	 * properties.
	 */
	private boolean hot;
	private String firstSpell;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public int getBankCode() {
		return bankCode;
	}

	public void setBankCode(int bankCode) {
		this.bankCode = bankCode;
	}

	public int getBankState() {
		return bankState;
	}

	public void setBankState(int bankState) {
		this.bankState = bankState;
	}

	public String getSearchWord() {
		return searchWord;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public String getAcctRecCode() {
		return acctRecCode;
	}

	public void setAcctRecCode(String acctRecCode) {
		this.acctRecCode = acctRecCode;
	}

	public int getRealTime() {
		return realTime;
	}

	public void setRealTime(int realTime) {
		this.realTime = realTime;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public String getFirstSpell() {
		return firstSpell;
	}

	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}
}
