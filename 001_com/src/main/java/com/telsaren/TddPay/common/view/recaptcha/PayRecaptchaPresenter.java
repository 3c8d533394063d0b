/*
 * Sends a ReqGetAutoCode through PayRecaptchaModel and turns the reply into view callbacks:
 * retCode 551001 starts the countdown, while any other code or a failed call puts the view back to
 * idle and shows a toast with the message.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import android.content.Context;

import com.telsaren.TddPay.common.iview.sign.IRecaptchaView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetAutoCode;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class PayRecaptchaPresenter extends BasePresenter {
    private Context activity;
    private IRecaptchaView iView;
    private PayRecaptchaModel model;
    private Subscription subscribe;

    public PayRecaptchaPresenter(Context activity, IRecaptchaView iView) {
        super();
        this.activity = activity;
        this.iView = iView;
        model = new PayRecaptchaModel();
        regModel(model);
    }

    public void requestQueryVerification(final ReqGetAutoCode reqGetAutoCode) {
        // The subscription is kept so that onDestroy can unsubscribe it; a second call overwrites
        // the field, so only the latest one is held.
        subscribe = model.getPayRecaptcha(reqGetAutoCode).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String retCode, String responseMsg, Object body) {
        // Replies are matched by the method name that was given to the model's constructor.
        if ("getAutoCode".equals(method)) {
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
