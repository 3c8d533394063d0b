/*
 * Handles the change-login-password screen. inputCheck validates the current, new and confirmation
 * passwords read from the view. requestEditPwdByMemberNo sends all three, each passed through
 * StringConverter.passwordEncrypt, under a cancellable loading dialog. On 551001 for
 * editPwdByMemberNo, the saved history entry for the current account has its password cleared, and
 * an alert's button signs out, opens sign-in and finishes this activity. Other codes toast the
 * server message, and failures close the dialog and toast a generic message.
 */
package com.telsaren.TddPay.presenter.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.myaccount.IModifyLoginView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqEditPwdByMemberNo;
import com.telsaren.TddPay.model.myaccount.EditPwdByMemberNoModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

/**
 * 文件名： ModifyLoginPresenter
 * 功能说明: 修改登录密码
 */

public class ModifyLoginPresenter extends BasePresenter {
    private Activity activity;
    private IModifyLoginView iView;
    private EditPwdByMemberNoModel model;
    private Subscription subscribe;

    public ModifyLoginPresenter(Activity activity, IModifyLoginView iView) {
        this.activity = activity;
        this.iView = iView;
        this.model = new EditPwdByMemberNoModel();
        regModel(model);
    }

    public void requestEditPwdByMemberNo() {
        // The arguments are ordered current, new, confirmation, and the confirmation is sent as
        // well.
        ReqEditPwdByMemberNo bean = new ReqEditPwdByMemberNo(
                StringConverter.passwordEncrypt(iView.getCurrentPassword()),
                StringConverter.passwordEncrypt(iView.getNewPassword()),
                StringConverter.passwordEncrypt(iView.getConfirmPassword()));
        // The subscription is made before the dialog is shown. Cancelling the dialog closes it and
        // unsubscribes, so a response arriving afterwards is no longer observed.
        subscribe = model.requestEditPwdByMemberNo(bean)
                .subscribe(observer);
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
        if ("editPwdByMemberNo".equals(method)) {
            // Only editPwdByMemberNo responses are handled; the subscription ends before the
            // dialog closes.
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                // Blanking the stored password keeps the remembered-login entry from holding the
                // old one, and the user name is rewritten with the current account. If no entry
                // exists for the account, nothing is written.
                HistoryUserDao historyUserDao = new HistoryUserDao(ApplicationContext.getContext());
                HistoryUser historyUser = historyUserDao.getHistoryUser(UserManager.getUser().getCurrentAccount());
                if (historyUser != null) {
                    historyUser.setUserName(UserManager.getUser().getCurrentAccount());
                    historyUser.setPassWord("");
                    historyUserDao.updateHistoryUser(historyUser);
                }
                DialogManager.get(activity, OneOptionDialog.class)
                        .showAlert("密码修改成功,请重新登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(activity);
                                UserManager.getInstance().signOutRx();

                                Intent intent = new Intent();
                                intent.putExtra("result_type", SignIntentConstant.Value.RESULT_HOME);
                                iView.navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity", intent);
                                activity.finish();
                            }
                        });
            } else ToastUtil.showToast(ApplicationContext.getContext(), extraInfo);
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // Used for every method. It closes the loading dialog and toasts a generic failure,
        // leaving the subscription for onDestroy to release.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }

    //校验输入的密码
    public boolean inputCheck() {
        // Checks in stages: all three fields non-empty, then all three in valid format, then new
        // equal to confirmation. The first failing stage shows its toast and returns false.
        // Example: if the new and confirmation passwords both pass isSignPassword but differ by
        // one character, the mismatch toast appears and the result is false.
        boolean b = false;
        if (!TextUtils.isEmpty(iView.getCurrentPassword()) &&
                !TextUtils.isEmpty(iView.getNewPassword()) &&
                !TextUtils.isEmpty(iView.getConfirmPassword())) {//密码不能为空
            if (StringValidator.isSignPassword(iView.getCurrentPassword())
                    && StringValidator.isSignPassword(iView.getNewPassword())
                    && StringValidator.isSignPassword(iView.getConfirmPassword())) {//格式正确
                if (TextUtils.equals(iView.getNewPassword(), iView.getConfirmPassword())) {//两次输入的新密码一致
                    b = true;
                } else //两次输入的新密码不一致
                    ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.two_times_password_different));
            } else {//格式不正确
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.password_format_error));
            }
        } else {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.password_empty));
        }
        return b;
    }


    @Override
    protected void onDestroy() {
        // Releases the last password request if it is still pending when the presenter is
        // destroyed.
        unsubscribeSafe(subscribe);
    }
}
