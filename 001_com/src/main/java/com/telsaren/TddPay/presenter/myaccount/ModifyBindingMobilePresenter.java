/*
 * Handles the change-bound-phone screen. checkInput validates the phone and verification code read
 * from the view. requestChangeMemberPhone then sends them with the current user's country code
 * while a cancellable loading dialog is shown. In onSuccess, a changeMemberPhone response with
 * 551001 invalidates the last verification code and shows an alert whose button signs out and
 * opens sign-in; any other code toasts the server's message. Failures close the dialog and show a
 * generic toast.
 */
package com.telsaren.TddPay.presenter.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.recaptcha.OtherRecaptchaView;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.myaccount.IModifyBindingMobileView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqChangeMemberPhone;
import com.telsaren.TddPay.model.myaccount.ChangeMemberPhoneModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

/**
 * 文件名： ModifyBindingMobilePresenter
 * 功能说明: 修改绑定手机号码
 */
public class ModifyBindingMobilePresenter extends BasePresenter {
    private ChangeMemberPhoneModel model;
    private Activity activity;
    private IModifyBindingMobileView iView;
    private String userType;
    private Subscription subscribe;

    public ModifyBindingMobilePresenter(Activity activity, IModifyBindingMobileView iView) {
        this.activity = activity;
        this.iView = iView;
        this.model = new ChangeMemberPhoneModel();
        // Fixed at construction; this class only reads it through getUserType.
        this.userType = "1002";
        regModel(model);
    }

    //修改手机号码请求
    public void requestChangeMemberPhone() {
        ReqChangeMemberPhone bean = new ReqChangeMemberPhone(
                iView.getRecaptchaStr(),
                iView.getPhoneStr(),
                UserManager.getUser().getCountryCode());
        // The subscription is made before the dialog is shown. The dialog's cancel click closes
        // the dialog and unsubscribes, so a response arriving afterwards is no longer observed.
        subscribe = model.requestChangeMemberPhone(bean).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(subscribe);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if ("changeMemberPhone".equals(method)) {
            DialogManager.dismiss(activity);
            // Ends the subscription once the response for this method has arrived; responses for
            // other method names are ignored.
            subscribe.unsubscribe();
            if ("551001".equals(responseCode)) {
                OtherRecaptchaView.invalidateLastRecaptcha();
                DialogManager.get(activity, OneOptionDialog.class)
                        .showAlert("修改手机号成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(activity);
                                // Sign-out runs before navigation. The result_type extra carries
                                // RESULT_HOME to the sign-in activity, and finish removes this
                                // screen from the back stack.
                                UserManager.getInstance().signOutRx();

                                Intent intent = new Intent();
                                intent.putExtra("result_type", SignIntentConstant.Value.RESULT_HOME);
                                iView.navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
                                activity.finish();
                            }
                        });
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), extraInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // Used for every method. It closes the loading dialog and toasts a generic failure,
        // leaving the subscription for onDestroy to release.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }

    //验证手机号码
    public boolean checkPhone() {
        // Reports only the first problem: an empty phone, then a malformed one. It returns true
        // only when both checks pass.
        boolean bReturn = false;
        if (TextUtils.isEmpty(iView.getPhoneStr())) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.phone_empty));
        } else if (!StringValidator.isPhone(iView.getPhoneStr())) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.phone_format_error));
        } else bReturn = true;
        return bReturn;
    }

    //验证输入框
    public boolean checkInput() {
        boolean bReturn = false;
        // The code is checked only after the phone passes, so each call shows at most one toast.
        if (checkPhone()) {
            if (TextUtils.isEmpty(iView.getRecaptchaStr())) {
                ToastUtil.showToast(ApplicationContext.getContext(), "验证码不能为空");
            } else if (!StringValidator.isRecaptcha(iView.getRecaptchaStr())) {
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.phone_format_error));
            } else bReturn = true;
        }
        return bReturn;
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }

    public String getUserType() {
        return userType;
    }

}
