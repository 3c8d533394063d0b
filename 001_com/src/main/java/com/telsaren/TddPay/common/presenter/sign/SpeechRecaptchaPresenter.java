/*
 * Requests a voice verification code for a phone number while a cancellable loading dialog is
 * shown. When the reply is "551001", a one-button dialog tells the user the code is coming;
 * otherwise the server's message is shown as a toast.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.model.sign.GetSpeechQueryVerificationModel;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class SpeechRecaptchaPresenter extends BasePresenter {

    private Activity activity;
    private GetSpeechQueryVerificationModel model;
    private Subscription subscribe;

    public SpeechRecaptchaPresenter(Activity activity) {
        this.activity = activity;
        model = new GetSpeechQueryVerificationModel();
        regModel(model);
    }

    /**
     * 请求语音验证码
     */
    public void requestSpeechQueryVerification(String userType, String countryCode, String cellphone) {

        // type is fixed to "1002" for this request, and the cellphone fills both memberNo and
        // phone.
        ReqQueryVerification req = new ReqQueryVerification();
        req.userType = userType;
        req.type = "1002";
        req.countryCode = countryCode;
        req.memberNo = cellphone;
        req.phone = cellphone;
        subscribe = model.getSpeechVerificationCode(req).subscribe(observer);
        // Cancelling the loading dialog ends the request, so no reply dialog appears afterwards.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribeSafe(subscribe);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String serviceName, String code, String msg, Object obj) {
        if ("queryVerification".equals(serviceName)) {
            // The loading dialog is dismissed before either outcome is shown.
            DialogManager.dismiss(activity);
            if ("551001".equals(code)) {

                // The loading dialog is replaced by a notice whose single button only dismisses
                // it.
                DialogManager.get(activity, OneOptionDialog.class)
                        .showInfo(ApplicationContext.getString(R.string.tip_get_phone_recaptcha), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(activity);
                            }
                        }, ApplicationContext.getString(R.string.know));
            } else {
                ToastUtil.showToast(activity, msg);
            }
        }
    }

    @Override
    protected void onFailure(String serviceName, String msg, String code) {
        // Failures get the same toast as non-"551001" replies, after the dialog is dismissed.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(activity, msg);
    }

    @Override
    protected void onDestroy() {
        // unsubscribeSafe is used because the screen may close before any request was sent.
        unsubscribeSafe(subscribe);
    }
}
