/*
 * Carries one work-order type id, as text, for a question-list request.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"qaType"})
public class ReqReturnAllQuestionsAndUrl {
	/** 工单类型id */
	public String qaType;
}
