/*
 * Pairs a QuestionListBean list with a TypeListBean list. Both are stored and returned by
 * reference, and nothing here links questions to types.
 */
package com.telsaren.TddPay.bean.customerservice;

import java.util.List;

public class CommonProbleam {

	private List<QuestionListBean> questionList;
	private List<TypeListBean> typeList;

	public List<QuestionListBean> getQuestionList() {
		return questionList;
	}

	public List<TypeListBean> getTypeList() {
		return typeList;
	}

	public void setQuestionList(List<QuestionListBean> questionList) {
		this.questionList = questionList;
	}

	public void setTypeList(List<TypeListBean> typeList) {
		this.typeList = typeList;
	}
}
