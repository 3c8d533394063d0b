/*
 * Starts the forgot-trade-password reset by requesting an SMS code. requestResetTradePasswordFirst
 * sends the view's graphic captcha code with userType through the registered model, under a
 * cancellable loading dialog. On the success code the last captcha is invalidated, and the
 * response decides the next screen. When hasBankCard equals "1001", the view goes to the
 * card-selection activity with the whole response; otherwise it goes to the confirm activity with
 * only the response's mix part. Other codes and failures show a toast.
 */
package com.telsaren.TddPay.presenter.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.recaptcha.OtherRecaptchaView;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.myaccount.ISettingPayPasswordFirstView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqResetTradePasswordFirst;
import com.telsaren.TddPay.mobile.bean.xml.response.RespResetTradePasswordFirst;
import com.telsaren.TddPay.model.myaccount.ResetTradePasswordFirstModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

/**
 * <p>
 * 类描述:忘记支付密码重置密码第一步请求短信验证码
 */
public class SettingPayPasswordFirstPresenter extends BasePresenter {

    private Activity activity;

    private ISettingPayPasswordFirstView iView;

    private Subscription subscribe;

    private ResetTradePasswordFirstModel model;

    /**
     * Public and mutable; whatever value it holds when the request is built is sent as the second
     * request argument.
     */
    public String userType = "1015";

    /**
     * Forwarded as a boolean intent extra under key "1001" to whichever screen comes next.
     */
    private boolean isSetPayPassword;

    public SettingPayPasswordFirstPresenter(Activity activity, ISettingPayPasswordFirstView mView) {
        super();
        this.activity = activity;
        this.iView = mView;
        this.model = new ResetTradePasswordFirstModel();
        regModel(model);

    }

    /**
     * 方法描述:设置交易密码：找回交易密码获取验证码（短信验证码）
     */
    public void requestResetTradePasswordFirst() {

        // The captcha code is read from the view at the moment of the call. The Subscription is
        // stored so cancel, onSuccess and onDestroy can end it.
        subscribe = model.requestResetTradePasswordFirst(
                new ReqResetTradePasswordFirst(iView.getRecaptchaCode(), userType)).subscribe(observer);

        // The dialog's button cancels: it dismisses the dialog and unsubscribes from the pending
        // request.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(subscribe);
            }
        }, true);

    }



    @Override
    protected void onSuccess(String serviceName, String respCode, String respDesc, Object object) {
        // Acts only on responses for this service name.
        if ("resetTradePasswordFirst".equals(serviceName)) {
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            // The captcha is invalidated only on this success code, so after any other code the
            // same captcha stays in place.
            if (TextUtils.equals("551001", respCode)) {
                // 获取验证码成功之后将图形验证码置为无效
                OtherRecaptchaView.invalidateLastRecaptcha();
                // If the cast result is null, no navigation happens; the dialog has already been
                // dismissed and no message is shown.
                RespResetTradePasswordFirst respBean = (RespResetTradePasswordFirst) object;
                if (respBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("1001", isSetPayPassword());
                    // This is a string comparison through TextUtils.equals, so any other value,
                    // including null, takes the confirm-page branch. The two branches pass
                    // different objects: the whole response or only its mix.
                    if (TextUtils.equals(respBean.mix.hasBankCard, "1001")) {
                        // 已绑卡--跳转选择绑定的银行卡页面
                        iView.navigate("com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordSelectCardActivity", intent, respBean);
                    } else {
                        // 未绑卡--跳转设置密码确认页面
                        iView.navigate("com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordConfirmActivity", intent, respBean.mix);
                    }
                }
            } else {
                // Other response codes show the server's respDesc as a toast.
                ToastUtil.showToast(ApplicationContext.getContext(), respDesc);
            }
        }
    }

    @Override
    protected void onFailure(String serviceName, String retCode, String respCode) {
        // Request failures clear the dialog and show the generic failure text.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }


    public boolean inputCheck() {

        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request when the presenter is destroyed.
        unsubscribeSafe(subscribe);
    }

    public boolean isSetPayPassword() {
        return isSetPayPassword;
    }

    public void setSetPayPassword(boolean setPayPassword) {
        isSetPayPassword = setPayPassword;
    }
}
