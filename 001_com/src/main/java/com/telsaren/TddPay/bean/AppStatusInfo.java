/*
 * Pairs an app id with its state, both strings with plain getters and setters and no checks.
 */
package com.telsaren.TddPay.bean;

public class AppStatusInfo {

	private String appId;
	private String appState;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppState() {
		return appState;
	}

	public void setAppState(String appState) {
		this.appState = appState;
	}
}
