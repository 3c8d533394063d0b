/*
 * Holds the home-page icon data: an isHomePage string, a list of findHomePageIconInfoItem, md5,
 * odlMd5 and a colour value. Every field except odlMd5 has a getter and a setter.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class findHomePageIconInfo {

	private String isHomePage;
	private List<findHomePageIconInfoItem> findHomePageIconInfoItems;
	/**
	 * md5 can be both read and set, but odlMd5 has a setter only. Nothing here reads odlMd5, so
	 * any comparison between the two happens outside this class.
	 */
	private String md5;
	private String odlMd5;
	/**
	 * The colour is kept as text, and turning it into a colour value is left to the reader.
	 */
	private String colorValue;

	public String getIsHomePage() {
		return isHomePage;
	}

	public List<findHomePageIconInfoItem> getFindHomePageIconInfoItems() {
		return findHomePageIconInfoItems;
	}

	public String getMd5() {
		return md5;
	}

	public void setOdlMd5(String odlMd5) {
		this.odlMd5 = odlMd5;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setIsHomePage(String isHomePage) {
		this.isHomePage = isHomePage;
	}

	public void setFindHomePageIconInfoItems(List<findHomePageIconInfoItem> findHomePageIconInfoItems) {
		this.findHomePageIconInfoItems = findHomePageIconInfoItems;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
}
