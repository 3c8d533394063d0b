/*
 * Both values are stored as given; time is text, so sorting states by it depends on its string
 * format.
 */
package com.telsaren.TddPay.bean;

/**
 * 物流跟踪的一条状态：时间与描述。
 */
public class LogistStateBean {

	private String time;
	private String context;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
