/*
 * Checks an SMS recaptcha code in the forgot-password flow and, on success, hands the phone and
 * country code to the password reset screen. requestCheckCode keeps the entered entity and sends
 * it with this device's unique id through CheckCodeModel under a cancelable loading dialog.
 * onSuccess dismisses that dialog, then either navigates and closes this activity or toasts the
 * server message. Failures dismiss the dialog and toast the error.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.iview.sign.IForgetSignPasswordView;
import com.telsaren.TddPay.common.model.sign.CheckCodeModel;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.recaptcha.RecaptchaView;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.json.request.ReqChangePassWord;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCode;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import rx.Subscription;

public class ForgetSignPasswordPresenter extends BasePresenter {
    private Activity activity;
    private IForgetSignPasswordView iView;
    private CheckCodeModel model;
    /**
     * Saved by requestCheckCode so onSuccess builds the reset request from the same phone and
     * country code that were checked.
     */
    private SmsRecaptchaLayout.SmsRecaptchaEntity bean;
    private Subscription subscribe;

    public ForgetSignPasswordPresenter(Activity activity, IForgetSignPasswordView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CheckCodeModel();
        regModel(model);
    }

    public void requestCheckCode(SmsRecaptchaLayout.SmsRecaptchaEntity bean){
        this.bean = bean;
        ReqCheckCode reqCheckCode = new ReqCheckCode();
        reqCheckCode.countryCode = bean.countryCode;
        reqCheckCode.phoneNum = bean.cellphone;
        reqCheckCode.codeNum = bean.recaptcha;
        reqCheckCode.uniqueId = AppInfoUtil.getUUID();
        reqCheckCode.userType = bean.userType;
        subscribe = model.getCheckCodeData(reqCheckCode).subscribe(observer);
        // The listener given to the loading dialog unsubscribes from the pending check-code
        // request when it is triggered.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribeSafe(subscribe);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if ("checkCode".equals(method)) {
            DialogManager.dismiss(activity);
            subscribe.unsubscribe();
            if ("551001".equals(responseCode)) {
                // The used recaptcha is invalidated only after a successful check. The reset
                // request carries phone and country code only; ResettingPasswordPresenter adds the
                // password later.
                RecaptchaView.invalidateLastRecaptcha();
                ReqChangePassWord changePassWord = new ReqChangePassWord();
                changePassWord.phone = bean.cellphone;
                changePassWord.countryCode = bean.countryCode;
                iView.navigate("com.telsaren.TddPay.common.activity.sign.ResettingPasswordActivity", null, changePassWord);
                activity.finish();
            }else{
                ToastUtil.showToast(ApplicationContext.getContext(),extraInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // Dismisses the loading dialog for any failing method, since this presenter makes only one
        // kind of request.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(),errorInfo);
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }
}
