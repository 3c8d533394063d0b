/*
 * Sets a new sign-in password for the phone checked in the forgot-password step. The caller sets
 * changePassWordBean, and runs checkInput itself because requestChangePassWord does not call it.
 * requestChangePassWord encrypts the password from the view and sends it with the stored phone and
 * country code under a cancelable loading dialog. On success the local history entry for that
 * phone is rewritten with an empty password, a success toast shows and the activity closes; other
 * codes and failures dismiss the dialog and toast the message.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.iview.sign.IResettingSignPassword;
import com.telsaren.TddPay.common.model.sign.ChangePassWordModel;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.json.request.ReqChangePassWord;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

public class ResettingPasswordPresenter extends BasePresenter {
    private Activity activity;
    private IResettingSignPassword iView;
    private ChangePassWordModel model;
    /**
     * Supplies phone and country code; must be set before requestChangePassWord and stay set until
     * its result arrives, since both read it.
     */
    private ReqChangePassWord changePassWordBean;
    private Subscription subscribe;

    public ResettingPasswordPresenter(Activity activity, IResettingSignPassword iView) {
        this.activity = activity;
        this.iView = iView;
        model = new ChangePassWordModel();
        regModel(model);
    }

    public void requestChangePassWord(){
        // A new request is built each time, so the stored bean never holds the password.
        ReqChangePassWord changePassWord = new ReqChangePassWord();
        changePassWord.countryCode = changePassWordBean.countryCode;
        // Only the encrypted form of the view's password goes into the request.
        changePassWord.memberPassword = StringConverter.passwordEncrypt(iView.getSignPassword());
        changePassWord.phone = changePassWordBean.phone;
        subscribe = model.changePassWord(changePassWord).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsubscribes from the pending change request when the dialog's listener is
                // triggered.
                unsubscribeSafe(subscribe);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if ("changePassWord".equals(method)) {
            DialogManager.dismiss(activity);
            subscribe.unsubscribe();
            if ("551001".equals(responseCode)) {
                HistoryUserDao historyUserDao = new HistoryUserDao(ApplicationContext.getContext());
                // The history entry is found by phone; when none exists the local update is
                // skipped but the success toast still shows.
                HistoryUser historyUser = historyUserDao.getHistoryUser(changePassWordBean.phone);
                if(historyUser != null){
                    historyUser.setUserName(changePassWordBean.phone);
                    // Setting the user name to the phone and clearing the saved password leaves no
                    // old password stored for that account.
                    historyUser.setPassWord("");
                    historyUserDao.updateHistoryUser(historyUser);
                }
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.tcom_sign_tip_resetting_password_success));
                activity.finish();
            }else{
                ToastUtil.showToast(ApplicationContext.getContext(),extraInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(),errorInfo);
    }

    /**
     * Returns false and toasts a hint when the view's password fails the sign-password rule; it
     * does not stop requestChangePassWord by itself.
     */
    public boolean checkInput(){
        boolean validity = true;
        if (!StringValidator.isSignPassword(iView.getSignPassword())) {
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.tip_input_validity_sign_password));
            validity = false;
        }
        return validity;
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }

    public ReqChangePassWord getChangePassWordBean() {
        return changePassWordBean;
    }

    public void setChangePassWordBean(ReqChangePassWord changePassWordBean) {
        this.changePassWordBean = changePassWordBean;
    }
}
