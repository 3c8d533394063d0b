/*
 * Wraps one HTTP call: getQueryVerification sends a ReqQueryVerification to the endpoint that
 * MobileApi gives for queryVerification and returns an Rx Observable that parses the reply as
 * ResponseEntity. BaseModel receives the same name, and RecaptchaPresenter filters its replies by
 * it.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class QueryVerificationModel extends BaseModel {

	public QueryVerificationModel() {
		super("queryVerification");
	}

	/**
	 * 获取短信验证码
	 */
	public Observable<RequestInfo> getQueryVerification(ReqQueryVerification requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("queryVerification"),  requestBean, ResponseEntity.class);
	}
}
