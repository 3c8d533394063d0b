/*
 * Base header shared by the response types here: three string fields, each set and read unchanged.
 * Subclasses add a payload such as life, and the wrapper classes hold a subclass as outParam.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class Response {

	/**
	 * 请求码
	 */
	private String reqCode;
	
	/**
	 * 响应时间
	 */
	private String respTime;
	
	
	/**
	 * 备注
	 */
	private String reqBak;


	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public String getRespTime() {
		return respTime;
	}

	public void setRespTime(String respTime) {
		this.respTime = respTime;
	}

	public String getReqBak() {
		return reqBak;
	}

	public void setReqBak(String reqBak) {
		this.reqBak = reqBak;
	}
	
	
	
}
