package com.telsaren.TddPay.bean;

/**
 * Holds two image strings, noriconImg and selecticonImg, each with a getter and a setter; both are
 * null until set and are not checked.
 */
public class findHomePageIconInfoItem {

	private String noriconImg;
	private String selecticonImg;

	public String getNoriconImg() {
		return noriconImg;
	}

	public String getSelecticonImg() {
		return selecticonImg;
	}

	public void setNoriconImg(String noriconImg) {
		this.noriconImg = noriconImg;
	}

	public void setSelecticonImg(String selecticonImg) {
		this.selecticonImg = selecticonImg;
	}
}
