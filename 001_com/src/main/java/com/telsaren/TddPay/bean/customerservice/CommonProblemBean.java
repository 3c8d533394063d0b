/*
 * Holds a question entry of url, qaType and question strings. qaType has a setter only, while url
 * and question have getters and setters.
 */
package com.telsaren.TddPay.bean.customerservice;

public class CommonProblemBean {

	private String url;
	private String qaType;
	private String question;

	public String getUrl() {
		return url;
	}

	public void setQaType(String qaType) {
		this.qaType = qaType;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
