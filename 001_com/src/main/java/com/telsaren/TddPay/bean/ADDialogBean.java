/*
 * Holds four text values, each with a plain getter and setter and no checks. isActivity is a
 * String, not a boolean, so callers must compare its text.
 */
package com.telsaren.TddPay.bean;

public class ADDialogBean {

	private String isActivity;
	private String jumpType;
	private String url;
	private String iconImg;

	public String getIsActivity() {
		return isActivity;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getUrl() {
		return url;
	}

	public String getIconImg() {
		return iconImg;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}
}
