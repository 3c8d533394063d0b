/*
 * Sends a ReqQueryVerification through QueryVerificationModel and maps the result onto an
 * IRecaptchaView: retCode 551001 starts the countdown, while any other code or a failed call puts
 * the view back to idle and shows a toast.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import android.content.Context;

import com.telsaren.TddPay.common.iview.sign.IRecaptchaView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

/**
 * Presenter
 */

public class RecaptchaPresenter extends BasePresenter {
	private Context activity;
	private IRecaptchaView iView;
	private QueryVerificationModel model;
	private Subscription subscribe;

	public RecaptchaPresenter(Context activity, IRecaptchaView iView) {
		super();
		this.activity = activity;
		this.iView = iView;
		model = new QueryVerificationModel();
		regModel(model);
	}
	
	/**
	 * Overwrites any type the caller set on the request with 1001 before subscribing; only the
	 * latest subscription is kept for onDestroy.
	 */
	public void requestQueryVerification(ReqQueryVerification verificationCode, long totalTime) {
		//设置验证码类型
		verificationCode.type = "1001";
		subscribe = model.getQueryVerification(verificationCode).subscribe(observer);
	}

	@Override
	protected void onSuccess(String method, String retCode, String responseMsg, Object body) {
		// Replies are matched by the method name that was given to the model's constructor.
		if ("queryVerification".equals(method)) {
			if ("551001".equals(retCode)) {
				iView.startCountDownTime();
			} else {
				iView.onFailRequest();
				ToastUtil.showToast(activity, responseMsg);
	    	}
		} 
	}


	@Override
	protected void onFailure(String method, String error, String retCode) {
		// Called for any method name, so the view goes idle whichever call failed.
		iView.onFailRequest();
		ToastUtil.showToast(activity, error);
	}
	
	
	@Override
	protected void onDestroy() {
		unsubscribeSafe(subscribe);
	}
}
