/*
 * Holds a jump type and a url, both strings with getters only.
 */
package com.telsaren.TddPay.bean;

public class Jump {

	private String jumpType;
	private String url;

	public String getJumpType() {
		return jumpType;
	}

	public String getUrl() {
		return url;
	}
}
