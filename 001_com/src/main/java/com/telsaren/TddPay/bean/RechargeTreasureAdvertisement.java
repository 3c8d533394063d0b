/*
 * Holds a jump target of three strings: a display name, a jump type and a URL. The URL is stored
 * without validation and the jump type is not restricted.
 */
package com.telsaren.TddPay.bean;

public class RechargeTreasureAdvertisement {

	private String jumpName;
	private String jumpType;
	private String url;

	public String getJumpName() {
		return jumpName;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getUrl() {
		return url;
	}

	public void setJumpName(String jumpName) {
		this.jumpName = jumpName;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
