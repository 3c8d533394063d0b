/*
 * Holds a tokens string that can only be set, never read back here.
 */
package com.telsaren.push.bean;

public class CidInfo {

	private String tokens;

	public void setTokens(String tokens) {
		this.tokens = tokens;
	}
}
