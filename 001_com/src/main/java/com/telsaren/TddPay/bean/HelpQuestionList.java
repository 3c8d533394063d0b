/*
 * Holds one question entry with url, id, type, question text and reply; only url and question can
 * be read back, and the other three can only be set.
 */
package com.telsaren.TddPay.bean;

public class HelpQuestionList {

	private String url;
	private String qaId;
	private String qaType;
	private String question;
	private String reply;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setQaId(String qaId) {
		this.qaId = qaId;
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

	public void setReply(String reply) {
		this.reply = reply;
	}
}
