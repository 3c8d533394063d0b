/*
 * Finishes sign-in for a login screen, either from credentials directly or from third-party OAuth
 * data. requestGetThirdInfo reads the OAuth info set through setOauthInfo. A "551001" reply passes
 * the returned country code, phone and password to signIn, and a "551018" reply opens the OAuth
 * verification activity for a result. signIn hands the credentials to UserManager with a callback;
 * on success, processResult uses resultType, host and fromIntent, which the screen set earlier, to
 * choose where to go. onDestroy ends the lookup and cancels any sign-in still running.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.ISignInView;
import com.telsaren.TddPay.common.model.sign.GetThirdInfoModel;
import com.telsaren.TddPay.common.util.OAuthInfo;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.request.ReqGetThirdInfo;
import com.telsaren.TddPay.mobile.bean.json.response.RespGetThirdInfo;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.user.UserActionRx;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import rx.Subscription;

public class SignInPresenter extends BasePresenter {

    private static final String TAG = "SignInPresenter";

    private Activity activity;
    private ISignInView iView;
    /**
     * Must be set before requestGetThirdInfo, which reads thirdType, unionid and uId from it.
     */
    private OAuthInfo oauthInfo;
    /**
     * Created on the first signIn call and reused by later calls.
     */
    private UserActionRx.SignInCallback signInCallback;

    private String signInMethod;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int backType;
    private int resultType;
    private Intent fromIntent;
    private Bundle bundle;
    //登录成功后跳转的目标
    private String host;
    private GetThirdInfoModel model;
    private Subscription getThirdInfoSub;

    public SignInPresenter(Activity activity, ISignInView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new GetThirdInfoModel();
        regModel(model);
    }


    public void requestGetThirdInfo() {

        // The request is built from the OAuth identifiers plus this device's UUID.
        ReqGetThirdInfo req = new ReqGetThirdInfo();
        req.thirdType = oauthInfo.thirdType;
        req.unionid = oauthInfo.unionid;
        req.uid = oauthInfo.uId;
        req.udid = AppInfoUtil.getUUID();

        getThirdInfoSub = model.getThirdInfo(req).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, true);


    }


    @Override
    protected void onSuccess(String serviceName, String code, String msg, Object obj) {

        if (TextUtils.equals("getThirdInfo", serviceName)) {

            getThirdInfoSub.unsubscribe();
            DialogManager.dismiss(activity);

            // "551001" signs in with the returned credentials, and "551018" sends the user to
            // verify the OAuth account. Any other code only shows the server's message.
            if (TextUtils.equals("551001", code)) {

                RespGetThirdInfo respGetThirdInfo = (RespGetThirdInfo) obj;
                signIn(respGetThirdInfo.countryCode, respGetThirdInfo.memberPhone, respGetThirdInfo.memberPassword);

            } else if (TextUtils.equals("551018", code)) {
                // The OAuth info goes with the request code, so the verification result comes back
                // to this activity.
                iView.navigateForResult("com.telsaren.TddPay.common.activity.sign.VerifyOAuthActivity", null, getOauthInfo(), SignIntentConstant.RequestCode.REQUEST_SIGN_IN_FROM);
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), msg);
            }
        }

    }

    @Override
    protected void onFailure(String serviceName, String msg, String code) {
        // Only the dialog and a toast are handled here; getThirdInfoSub is left for onDestroy to
        // end.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), msg);
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(getThirdInfoSub);
        // Also cancels a sign-in started by signIn that is still running when the screen goes
        // away.
        UserManager.getInstance().cancelSignIn();
    }

    public OAuthInfo getOauthInfo() {
        return oauthInfo;
    }

    public void setOauthInfo(OAuthInfo oauthInfo) {
        this.oauthInfo = oauthInfo;
    }

    public void signIn(String countryCode, String username, String encrytedPassword) {
        DialogManager.get(activity, LoadingDialog.class).
                showInfo(ApplicationContext.getString(R.string.tip_sign_in_requesting), null, true, false);

        // The callback is built once, and every later signIn call passes the same instance.
        if (signInCallback == null) {
            signInCallback = new UserActionRx.SignInCallback() {
                @Override
                public void updateState(String message) {
                    LogHelper.i(TAG, message);
                }

                @Override
                public void onError(int responseCode, JniEntity msg) {
                    DialogManager.dismiss(activity);
                    // Errors are handed to the flavor's action when one exists; otherwise the
                    // dialog is just dismissed.
                    if (FlavorSettings.getInstance().action != null) {
                        FlavorSettings.getInstance().action.handleError(activity, responseCode, msg);
                    }
                }

                @Override
                public void onSuccess() {
                    // On success the loading dialog is not dismissed here; each branch of
                    // processResult either finishes the activity or redirects.
                    processResult();
                }
            };
        }
        UserManager.getInstance().signInRx(countryCode, username, encrytedPassword, signInCallback);
        // The recaptcha is invalidated as soon as sign-in starts, not when it finishes.
        SmsRecaptchaLayout.invalidateLastRecaptcha();
    }

    public void processResult() {
        // A resultType that matches none of the four cases does nothing and leaves the screen
        // open.
        switch (getResultType()) {
            case SignIntentConstant.Value.RESULT_HOME:
                iView.redirectToHome();
                break;
            case SignIntentConstant.Value.RESULT_CLOSE:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case SignIntentConstant.Value.RESULT_PAYLOAD:
                // The payload cases rely on the screen having called setHost and setFromIntent;
                // the original intent's extras are copied into the new intent.
                String host = getHost();
                iView.navigate(host, new Intent().putExtras(getFromIntent()));
                activity.finish();
                break;
            case SignIntentConstant.Value.RESULT_PAYLOAD_FOR_RESULT:
                activity.setResult(Activity.RESULT_OK, new Intent().putExtras(getFromIntent()));
                activity.finish();
                break;
        }
    }

    public void setSignInMethod(String signInMethod) {
        // A null or empty value falls back to "by_recaptcha".
        if (TextUtils.isEmpty(signInMethod)) {
            this.signInMethod = "by_recaptcha";
        } else {
            this.signInMethod = signInMethod;
        }
    }

    public String getSignInMethod() {
        return signInMethod;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }

    public Intent getFromIntent() {
        return fromIntent;
    }

    public void setFromIntent(Intent fromIntent) {
        this.fromIntent = fromIntent;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
