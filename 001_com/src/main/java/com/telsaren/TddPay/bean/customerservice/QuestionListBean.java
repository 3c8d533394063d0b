/*
 * Holds a question entry of four strings, each with a getter and a setter. qaType is not checked
 * against any TypeListBean typeId, so matching a question to its type is a plain string comparison
 * left to callers.
 */
package com.telsaren.TddPay.bean.customerservice;

public class QuestionListBean {

	private String qaType;
	private String qaId;
	private String question;
	private String url;

	public String getQaType() {
		return qaType;
	}

	public void setQaType(String qaType) {
		this.qaType = qaType;
	}

	public String getQaId() {
		return qaId;
	}

	public void setQaId(String qaId) {
		this.qaId = qaId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
