/*
 * Links a third-party OAuth identity to a phone number checked by SMS code.
 * requestCheckCodeThirdBind merges the SMS entry with the OAuthInfo given to setoAuthInfo into one
 * bind-check request, sends it through the registered model and shows a loading dialog. The
 * inherited observer delivers the reply to onSuccess or onFailure. Code 551001 leads to signIn
 * with credentials returned by the server, code 551660 opens the registration screen with the same
 * request, and any other code shows the server message. setoAuthInfo must be called before a
 * request, because every OAuth field is read from it.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IVerifyOAuthView;
import com.telsaren.TddPay.common.model.sign.CheckCodeThirdBindModel;
import com.telsaren.TddPay.common.util.OAuthInfo;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.recaptcha.RecaptchaView;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCodeThirdBind;
import com.telsaren.TddPay.mobile.bean.json.response.RespCheckCodeThirdBind;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.user.UserActionRx;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class VerifyOAuthPresenter extends BasePresenter {
    private final static String TAG = "VerifyOAuthPresenter";
    private Activity activity;
    private IVerifyOAuthView iView;
    private CheckCodeThirdBindModel checkCodeThirdBindModel;
    /**
     * Handle of the pending bind-check call; onSuccess releases it once its reply arrives, and
     * onDestroy releases it when the presenter ends.
     */
    private Subscription subscribe;
    /**
     * Kept after sending so the registration branch can pass the same phone, code and OAuth data
     * to the next screen.
     */
    private ReqCheckCodeThirdBind checkCodeThirdBind;
    /**
     * Created on the first signIn call and reused by later calls.
     */
    private UserActionRx.SignInCallback signInCallback;
    private OAuthInfo oAuthInfo;

    public VerifyOAuthPresenter(Activity activity, IVerifyOAuthView iView) {
        this.activity = activity;
        this.iView = iView;
        this.checkCodeThirdBindModel = new CheckCodeThirdBindModel();
        this.regModel(this.checkCodeThirdBindModel);
    }

    public void requestCheckCodeThirdBind(SmsRecaptchaLayout.SmsRecaptchaEntity smsRecaptchaEntity) {
        checkCodeThirdBind = new ReqCheckCodeThirdBind();
        checkCodeThirdBind.phone = smsRecaptchaEntity.cellphone;
        checkCodeThirdBind.verifyCode = smsRecaptchaEntity.recaptcha;
        checkCodeThirdBind.countryCode = smsRecaptchaEntity.countryCode;
        // getoAuthInfo returns the field as set, so a null OAuthInfo throws NullPointerException
        // here, before any request is sent.
        checkCodeThirdBind.thirdName = getoAuthInfo().thirdName;
        checkCodeThirdBind.thirdType = getoAuthInfo().thirdType;
        checkCodeThirdBind.country = getoAuthInfo().country;
        checkCodeThirdBind.unionid = getoAuthInfo().unionid;
        checkCodeThirdBind.province = getoAuthInfo().province;
        checkCodeThirdBind.city = getoAuthInfo().city;
        checkCodeThirdBind.headImgUrl = getoAuthInfo().headImgUrl;
        checkCodeThirdBind.sex = getoAuthInfo().sex;
        checkCodeThirdBind.uId = getoAuthInfo().uId;
        // Subscribing starts the call; tapping the loading dialog only closes the dialog and
        // leaves the call running.
        subscribe = checkCodeThirdBindModel.checkCodeThirdBind(checkCodeThirdBind).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String requestMessageId, String responseCode, String message, Object responseEntity) {
        // The observer is shared, so replies to any other request id are ignored here.
        if (TextUtils.equals("checkCodeThirdBind", requestMessageId)) {
            // The subscription is released and the dialog closed for every reply to this request,
            // before the code is checked.
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                // The last SMS code is marked invalid before the response's country code, phone
                // and password are used to sign in without further input.
                RecaptchaView.invalidateLastRecaptcha();
                RespCheckCodeThirdBind respCheckCodeThirdBind = (RespCheckCodeThirdBind) responseEntity;
                signIn(respCheckCodeThirdBind.countryCode, respCheckCodeThirdBind.memberPhone, respCheckCodeThirdBind.memberPassword);
            } else if (TextUtils.equals("551660", responseCode)) {
                //跳转注册
                RecaptchaView.invalidateLastRecaptcha();
                // The request built above is passed on, so the registration screen receives the
                // phone, SMS code and OAuth data without asking for them again.
                iView.navigateForResult("com.telsaren.TddPay.common.activity.sign.VerifyOAuthRegisterActivity", null, checkCodeThirdBind, SignIntentConstant.RequestCode.REQUEST_VERIFY_OAUTH_FROM_REGISTER);
            } else {
                // Any other code keeps the user on this screen and shows the server's message.
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        }
    }

    @Override
    protected void onFailure(String requestMessageId, String failureResult, String responseCode) {
        // No request id check is made here: any failure closes the dialog and shows the failure
        // text.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), failureResult);
    }

    public void signIn(String countryCode, String phone, String memberPwd) {
        // A second loading dialog with a sign-in message stays up until one of the callback
        // methods dismisses it.
        DialogManager.get(activity, LoadingDialog.class).showInfo(ApplicationContext.getString(R.string.tip_sign_in_requesting), null, true, false);
        if (signInCallback == null) {
            signInCallback = new UserActionRx.SignInCallback() {
                @Override
                public void onError(int errorType, JniEntity errorResp) {
                    DialogManager.dismiss(activity);
                    // Without a flavor action, an error only closes the dialog.
                    if (FlavorSettings.getInstance().action != null) {
                        FlavorSettings.getInstance().action.handleError(activity, errorType, errorResp);
                    }
                }

                @Override
                public void onSuccess() {
                    DialogManager.dismiss(activity);
                    // RESULT_OK tells the launching activity that sign-in finished before this
                    // screen closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                @Override
                public void updateState(String message) {
                    LogHelper.i(TAG, message);
                }
            };
        }
        UserManager.getInstance().signInRx(countryCode, phone, memberPwd, signInCallback);
    }

    @Override
    protected void onDestroy() {
        // subscribe is still null here if no request was ever sent.
        unsubscribeSafe(subscribe);
    }

    public OAuthInfo getoAuthInfo() {
        return oAuthInfo;
    }

    public void setoAuthInfo(OAuthInfo oAuthInfo) {
        this.oAuthInfo = oAuthInfo;
    }
}
