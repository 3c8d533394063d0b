/*
 * Completes a third-party OAuth sign-up from an earlier bind-check request and a password typed in
 * the view. requestMemberThirdRegister copies phone, SMS code, country code and OAuth profile from
 * checkCodeThirdBind, adds the encrypted password, device UUID and channel key, sends the request
 * through the registered model and shows a loading dialog. The inherited observer delivers the
 * reply to onSuccess or onFailure. On code 551001 the returned country code, phone and password
 * feed signIn, and a successful sign-in sets RESULT_OK and finishes the activity.
 * setCheckCodeThirdBind must be called before a request, and checkInput validates the same
 * password field the request encrypts.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IVerifyOAuthRegisterView;
import com.telsaren.TddPay.common.model.sign.MemberThirdRegisterModel;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCodeThirdBind;
import com.telsaren.TddPay.mobile.bean.json.request.ReqMemberThirdRegister;
import com.telsaren.TddPay.mobile.bean.json.response.RespMemberThirdRegister;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.user.UserActionRx;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.utils.ChannelUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

public class VerifyOAuthRegisterPresenter extends BasePresenter {
    private final static String TAG = "VerifyOAuthRegisterPresenter";
    private Activity activity;
    private IVerifyOAuthRegisterView iView;
    private MemberThirdRegisterModel memberThirdRegisterModel;
    /**
     * Handle of the pending register call, released when its reply arrives or when the presenter
     * is destroyed.
     */
    private Subscription subscribe;
    /**
     * Source of every request field except password, UUID and origin; while it is null,
     * requestMemberThirdRegister throws NullPointerException on its first read.
     */
    private ReqCheckCodeThirdBind checkCodeThirdBind;
    /**
     * Created on the first signIn call and reused by later calls.
     */
    private UserActionRx.SignInCallback signInCallback;

    public VerifyOAuthRegisterPresenter(Activity activity, IVerifyOAuthRegisterView iView) {
        this.activity = activity;
        this.iView = iView;
        this.memberThirdRegisterModel = new MemberThirdRegisterModel();
        this.regModel(this.memberThirdRegisterModel);
    }

    public void requestMemberThirdRegister() {
        ReqMemberThirdRegister reqMemberThirdRegister = new ReqMemberThirdRegister();
        // The SMS code checked during binding is sent again under the name authCode.
        reqMemberThirdRegister.authCode = checkCodeThirdBind.verifyCode;
        reqMemberThirdRegister.countryCode = checkCodeThirdBind.countryCode;
        // Only the password comes fresh from the view and is encrypted before it goes into the
        // request; it is validated in checkInput, not here.
        reqMemberThirdRegister.memberPassword = StringConverter.passwordEncrypt(iView.getSignPassword());
        reqMemberThirdRegister.phone = checkCodeThirdBind.phone;
        // UUID and registerOrigin come from the app environment, not from the bind data.
        reqMemberThirdRegister.UUID = AppInfoUtil.getUUID();
        reqMemberThirdRegister.registerOrigin = ChannelUtil.getChannelKey();
        reqMemberThirdRegister.thirdName = checkCodeThirdBind.thirdName;
        reqMemberThirdRegister.thirdType = checkCodeThirdBind.thirdType;
        reqMemberThirdRegister.country = checkCodeThirdBind.country;
        reqMemberThirdRegister.unionid = checkCodeThirdBind.unionid;
        reqMemberThirdRegister.province = checkCodeThirdBind.province;
        reqMemberThirdRegister.city = checkCodeThirdBind.city;
        reqMemberThirdRegister.headImgUrl = checkCodeThirdBind.headImgUrl;
        reqMemberThirdRegister.sex = checkCodeThirdBind.sex;
        reqMemberThirdRegister.uId = checkCodeThirdBind.uId;
        // Subscribing starts the call; tapping the loading dialog only closes the dialog and
        // leaves the call running.
        subscribe = memberThirdRegisterModel.memberThirdRegister(reqMemberThirdRegister).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String requestMessageId, String responseCode, String message, Object responseEntity) {
        // The observer is shared, so replies with another request id fall through untouched.
        if (TextUtils.equals("memberThirdRegister", requestMessageId)) {
            // The subscription is released and the dialog closed for every reply to this request,
            // before the code is checked.
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                RespMemberThirdRegister memberThirdRegister = (RespMemberThirdRegister) responseEntity;
                // Sign-in uses the credentials in the server reply, not the password typed on this
                // screen.
                signIn(memberThirdRegister.countryCode, memberThirdRegister.memberPhone, memberThirdRegister.memberPassword);
            } else {
                // Any other code keeps the screen open and shows the server message.
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        }
    }

    @Override
    protected void onFailure(String requestMessageId, String failureResult, String responseCode) {
        // Runs for any failed request without checking its id.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), failureResult);
    }

    @Override
    protected void onDestroy() {
        // Releases a register call still running when the presenter ends; subscribe is null if no
        // request was sent.
        unsubscribeSafe(subscribe);
    }

    public boolean checkInput() {
        boolean isCorrectInput = true;
        String inputContent = iView.getSignPassword();
        // A false result has already shown the password rule as a toast, so callers only need to
        // stop.
        if (!StringValidator.isSignPassword(inputContent)) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.tip_input_validity_sign_password));
            isCorrectInput = false;
        }
        return isCorrectInput;
    }

    public void signIn(String countryCode, String phone, String memberPwd) {
        DialogManager.get(activity, LoadingDialog.class).showInfo(ApplicationContext.getString(R.string.tip_sign_in_requesting), null, true, false);
        // The callback holds the activity so it can close the dialog, set the result and finish.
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
                    // RESULT_OK reports to the caller that sign-in succeeded before this screen
                    // closes.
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

    public ReqCheckCodeThirdBind getCheckCodeThirdBind() {
        return checkCodeThirdBind;
    }

    /**
     * Must be called before requestMemberThirdRegister, which reads all bind data from this
     * object.
     */
    public void setCheckCodeThirdBind(ReqCheckCodeThirdBind checkCodeThirdBind) {
        this.checkCodeThirdBind = checkCodeThirdBind;
    }
}
