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
}
