/*
 * Plain holder whose list of HelpQuestionList entries is stored and returned by reference, so
 * edits made through the returned list change this object.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 帮助中心的一个问题类目：类目编号、名称及其下的问题。
 */
public class HelpListUser {

	private String typeId;
	private String typeName;
	/**
	 * Null until set; callers that iterate it should check for null first.
	 */
	private List<HelpQuestionList> helpQuestionLists;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<HelpQuestionList> getHelpQuestionLists() {
		return helpQuestionLists;
	}

	public void setHelpQuestionLists(List<HelpQuestionList> helpQuestionLists) {
		this.helpQuestionLists = helpQuestionLists;
	}
}
