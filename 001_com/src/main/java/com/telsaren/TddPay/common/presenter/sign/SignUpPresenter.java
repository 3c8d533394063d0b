/*
 * Registers a member with a phone number and password, and on success signs in with the same
 * credentials, then closes the screen with RESULT_OK. The screen must call setCountryCode and
 * setCellphone before memberRegister. The password is encrypted once and reused for sign-in. Reply
 * codes other than "551001" are sent through onFailure, so the user sees the server's message
 * either way.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.ISignUpView;
import com.telsaren.TddPay.common.model.sign.SignUpModel;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.request.ReqMemberRegister;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.user.UserActionRx;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.utils.ChannelUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import rx.Subscription;

public class SignUpPresenter extends BasePresenter {

    private static final String TAG = "SignUpPresenter";
    private Activity activity;
    private ISignUpView iView;

    private final SignUpModel model;
    private Subscription memberRegisterSub;
    private UserActionRx.SignInCallback signInCallback;
    /**
     * Holds the encrypted password from memberRegister so that signIn can reuse it after
     * registration succeeds.
     */
    private String encryptPassword;
    private String countryCode;
    private String cellphone;

    public SignUpPresenter(Activity activity, ISignUpView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new SignUpModel();
        regModel(model);
    }

    public void memberRegister(String passWord) {

        // Encrypted once; the same string is sent to registration and later to sign-in.
        this.encryptPassword = StringConverter.passwordEncrypt(passWord);

        // Country code and cellphone come from the setters, so they must be set before this call.
        ReqMemberRegister req = new ReqMemberRegister(getCountryCode(), getCellphone(), this.encryptPassword, AppInfoUtil.getUUID());
        // The origin is the channel key reported by ChannelUtil.
        req.registerOrigin = ChannelUtil.getChannelKey();

        memberRegisterSub = model.memberRegister(req).subscribe(observer);
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(memberRegisterSub);
    }


    @Override
    protected void onSuccess(String serviceName, String code, String msg, Object obj) {
        // The base class handles the reply first, then the registration-specific branching runs.
        super.onSuccess(serviceName, code, msg, obj);
        if (TextUtils.equals("memberRegister", serviceName)) {
            memberRegisterSub.unsubscribe();
            // "551001" goes straight on to sign-in. Any other code is passed to onFailure, which
            // shows the message.
            if (TextUtils.equals("551001", code)) {
                //注册成功

                signIn(getCountryCode(), getCellphone(), encryptPassword);
                ToastUtil.showDebug(activity, "注册成功");

            } else {
                onFailure(serviceName, msg, code);
            }
        }
    }

    @Override
    protected void onFailure(String serviceName, String msg, String code) {
        // The base class runs first; the toast then shows the server message for both real
        // failures and non-"551001" replies.
        super.onFailure(serviceName, msg, code);
        ToastUtil.showToast(activity, msg);
    }


    public void signIn(String countryCode, String username, String encrytedPassword) {
        DialogManager.get(activity, LoadingDialog.class).
                showInfo(ApplicationContext.getString(R.string.tip_sign_in_requesting), null, true, false);

        // The callback is built once and reused if signIn is called again.
        if (signInCallback == null) {
            signInCallback = new UserActionRx.SignInCallback() {
                @Override
                public void updateState(String message) {
                    LogHelper.i(TAG, message);
                }

                @Override
                public void onError(int responseCode, JniEntity msg) {
                    DialogManager.dismiss(activity);
                    if (FlavorSettings.getInstance().action != null) {
                        FlavorSettings.getInstance().action.handleError(activity, responseCode, msg);
                    }
                }

                @Override
                public void onSuccess() {
                    // Unlike SignInPresenter, success does no result routing: the screen always
                    // closes with RESULT_OK.
                    DialogManager.dismiss(activity);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            };
        }
        UserManager.getInstance().signInRx(countryCode, username, encrytedPassword, signInCallback);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
}
