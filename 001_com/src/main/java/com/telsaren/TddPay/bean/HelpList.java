/*
 * Groups help-guide data into two lists, one of question types and one of question entries. Both
 * lists start empty rather than null.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于帮助指南。
 */
public class HelpList {
	private List<HelpTypeList> mHelpTypeLists =new ArrayList<HelpTypeList>();//问题类型
	private List<HelpQuestionList> mHelpQuestionLists=new ArrayList<HelpQuestionList>();//问题内容列表

	public List<HelpTypeList> getmHelpTypeLists() {
		return mHelpTypeLists;
	}

	/**
	 * Replaces the list reference outright, so passing null here makes the getter return null
	 * afterwards instead of an empty list.
	 */
	public void setmHelpTypeLists(List<HelpTypeList> mHelpTypeLists) {
		this.mHelpTypeLists = mHelpTypeLists;
	}

	public List<HelpQuestionList> getmHelpQuestionLists() {
		return mHelpQuestionLists;
	}

	public void setmHelpQuestionLists(List<HelpQuestionList> mHelpQuestionLists) {
		this.mHelpQuestionLists = mHelpQuestionLists;
	}



	
}
