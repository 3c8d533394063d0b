/*
 * Runs two SMS-code requests for a verification screen: one unlocks a member number, and the other
 * checks the code and then finishes sign-in. Each request method stores the submitted entity,
 * subscribes the observer inherited from BasePresenter, and shows a loading dialog whose cancel
 * click ends that request only. Both requests share that observer, so onSuccess tells them apart
 * by service name and decides which subscription to end and what to show. onFailure handles both
 * requests the same way, and onDestroy drops whichever subscriptions exist. The boolean and
 * SignInputInfo fields are plain state that the screen sets and reads.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.sign.SignInputInfo;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.ISafetyVerifyView;
import com.telsaren.TddPay.common.model.sign.CheckCodePlaceModel;
import com.telsaren.TddPay.common.model.sign.UnlockMemberNoModel;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.recaptcha.RecaptchaView;
import com.telsaren.TddPay.common.view.recaptcha.SmsRecaptchaLayout;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCodePlace;
import com.telsaren.TddPay.mobile.bean.json.request.ReqUnlockMemberNo;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.IUserActionFlavor;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import rx.Subscription;

public class SafetyVerifyPresenter extends BasePresenter {

    private Activity activity;
    private UnlockMemberNoModel unlockMemberNoModel;
    private ISafetyVerifyView iView;
    private Subscription unlockMemberNoSub;
    private boolean isPasswordErrorUnlock;
    private CheckCodePlaceModel checkCodePlaceModel;
    private Subscription checkCodePlaceSub;

    private SignInputInfo signInputInfo;
    private boolean isCheckCodePlaceSuccess;

    /**
     * Each model is created once per presenter and registered here, and every later request reuses
     * it.
     */
    public SafetyVerifyPresenter(Activity activity, ISafetyVerifyView iView) {
        this.activity = activity;
        this.iView = iView;
        checkCodePlaceModel = new CheckCodePlaceModel();
        regModel(checkCodePlaceModel);
        unlockMemberNoModel = new UnlockMemberNoModel();
        regModel(unlockMemberNoModel);
    }

    /**
     * Holds the last submitted entity. The checkCodePlace success branch reads its cellphone, so a
     * second request sent before the first reply replaces the phone that is looked up.
     */
    private SmsRecaptchaLayout.SmsRecaptchaEntity recaptchaEntity;

    /**
     * 请求解锁会员号码
     */
    public void requestUnlockMemberNo(SmsRecaptchaLayout.SmsRecaptchaEntity bean) {

        recaptchaEntity = bean;
        // The subscription is kept in a field so that the dialog's cancel click, onSuccess and
        // onDestroy can all end it.
        unlockMemberNoSub = unlockMemberNoModel.unlockMemberNo(new ReqUnlockMemberNo(bean.recaptcha,
                bean.cellphone, bean.countryCode)).subscribe(observer);

        // The dialog is shown after subscribing. Its cancel click ends only the unlock request and
        // leaves checkCodePlaceSub running.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribeSafe(unlockMemberNoSub);
            }
        }, true);

    }


    public void requestCheckCodePlace(SmsRecaptchaLayout.SmsRecaptchaEntity bean) {

        recaptchaEntity = bean;

        checkCodePlaceSub = checkCodePlaceModel.checkCodePlace(new ReqCheckCodePlace(bean.recaptcha,
                bean.cellphone, bean.userType, AppInfoUtil.getUUID(), bean.countryCode)).subscribe(observer);

        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribeSafe(checkCodePlaceSub);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String serviceName, String code, String msg, Object obj) {

        // Both requests reply through the same observer, so the service name is the only thing
        // that tells them apart.
        if ("unlockMemberNo".equals(serviceName)) {

            DialogManager.dismiss(activity);
            unlockMemberNoSub.unsubscribe();

            // On "551001" the last recaptcha is invalidated and the screen closes with no result
            // code set. On "551719" it is also invalidated, but a try-again-tomorrow string is
            // shown and the screen stays open. Any other code shows the server's message and keeps
            // the recaptcha usable.
            if ("551001".equals(code)) {
                RecaptchaView.invalidateLastRecaptcha();
                activity.finish();
            } else if (TextUtils.equals("551719", code)) {
                RecaptchaView.invalidateLastRecaptcha();
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.tcom_sign_tip_safety_verify_again_tomorrow));
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), msg);
            }

        }

        if ("checkCodePlace".equals(serviceName)) {

            checkCodePlaceSub.unsubscribe();

            if ("551001".equals(code)) {

                // The history user is looked up by the submitted cellphone, and if none is found
                // no lock flag is written. When bIsUserNameLogin equals "1002" the key is the
                // bound phone, otherwise the current account; both cases store "1002".
                HistoryUserDao dao = new HistoryUserDao(ApplicationContext.getContext());
                HistoryUser historyUser = dao.getHistoryUser(recaptchaEntity.cellphone);
                if (null != historyUser) {
                    if (historyUser.getbIsUserNameLogin().equals("1002")) {
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setNeedCheckLock(UserManager.getUser().getStrBindPhone(), "1002");
                    } else {
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setNeedCheckLock(UserManager.getUser().getCurrentAccount(), "1002");
                    }

                }

                RecaptchaView.invalidateLastRecaptcha();
                // If the flavor has no action, the sign-in hook is skipped, but the screen still
                // returns RESULT_OK.
                IUserActionFlavor action = FlavorSettings.getInstance().action;
                if (null != action) {
                    action.onSignIn(null, null, null, null);
                }
                // The flag is set before finishing, so the screen can read isCheckCodePlaceSuccess
                // while it closes.
                setCheckCodePlaceSuccess(true);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), msg);
            }
            // The dialog is dismissed in both branches, after finish() on the success path.
            DialogManager.dismiss(activity);
        }
    }

    @Override
    protected void onFailure(String serviceName, String msg, String code) {
        // The same handling applies to either service. The subscription is not ended here and is
        // left for onDestroy.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), msg);
    }

    @Override
    protected void onDestroy() {
        // unsubscribeSafe is used because either request may never have been started.
        unsubscribeSafe(unlockMemberNoSub);
        unsubscribeSafe(checkCodePlaceSub);
    }

    public boolean isPasswordErrorUnlock() {
        return isPasswordErrorUnlock;
    }

    public void setPasswordErrorUnlock(boolean passwordErrorUnlock) {
        isPasswordErrorUnlock = passwordErrorUnlock;
    }

    public SignInputInfo getSignInputInfo() {
        return signInputInfo;
    }

    public void setSignInputInfo(SignInputInfo signInputInfo) {
        this.signInputInfo = signInputInfo;
    }

    public boolean isCheckCodePlaceSuccess() {
        return isCheckCodePlaceSuccess;
    }

    public void setCheckCodePlaceSuccess(boolean checkCodePlaceSuccess) {
        isCheckCodePlaceSuccess = checkCodePlaceSuccess;
    }
}
