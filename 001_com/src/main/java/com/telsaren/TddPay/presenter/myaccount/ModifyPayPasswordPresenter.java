/*
 * Drives the screen that changes the trade password when the user knows the current one. The view
 * supplies the current password at call time, and the new and confirmation values are pushed in
 * through the setters. inputCheck validates all three; requestSetTradePassword encrypts them and
 * sends one request through the model registered in the constructor, under a cancellable loading
 * dialog. The result arrives in onSuccess or onFailure, which dismiss the dialog. On the success
 * code the account is recorded in preferences, and a one-button alert then closes the activity.
 */
package com.telsaren.TddPay.presenter.myaccount;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.myaccount.IModifyPayPasswordView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSetTradePassword;
import com.telsaren.TddPay.model.myaccount.SetTradePasswordModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

/**
 * 类描述:修改支付密码界面
 *
 */
public class ModifyPayPasswordPresenter extends BasePresenter {

    private Activity activity;

    private IModifyPayPasswordView iView;

    private Subscription subscribe;

    private SetTradePasswordModel model;

    /**
     * Starts as an empty string rather than null, so the getters return a value before the view
     * calls a setter; inputCheck treats empty as missing.
     */
    private String newPassword = ""; // 新交易密码

    private String confirmPassword = ""; // 确认交易密码

    public ModifyPayPasswordPresenter(Activity activity, IModifyPayPasswordView iView) {
        super();
        this.activity = activity;
        this.iView = iView;
        // A single model is created per presenter and registered with the base class before any
        // request can be sent.
        this.model = new SetTradePasswordModel();
        regModel(model);
    }



    /**
     * 方法描述: 设置交易密码
     */
    public void requestSetTradePassword() {

        // Each password is encrypted separately with passwordEncrypt before it goes into the
        // request, while the two literals are passed as they are. The Subscription is kept in a
        // field so the cancel button, onSuccess and onDestroy can all end it.
        subscribe = model.requestSetTradePassword(
                new ReqSetTradePassword(StringConverter.passwordEncrypt(getNewPassword()),
                        StringConverter.passwordEncrypt(getConfirmPassword()), "1016",
                        StringConverter.passwordEncrypt((iView.getCurrentPassword())), "0")).subscribe(
                observer);

        // The loading dialog's button acts as cancel: it dismisses the dialog and unsubscribes, so
        // a late response no longer reaches the observer.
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
        // Only responses tagged with this service name are handled; any other service name falls
        // through with no effect.
        if ("setTradePassword".equals(serviceName)) {
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            // Only this response code counts as success. Any other code shows the server's
            // respDesc as a toast and leaves the screen open for another try.
            if (TextUtils.equals("551001", respCode)) {
                // Before the confirmation is shown, the current account is stored through
                // setFirstSetPayPsw.
                RecordPreferences.getInstance(ApplicationContext.getContext()).setFirstSetPayPsw(
                        UserManager.getUser().getCurrentAccount());
                DialogManager.get(activity, OneOptionDialog.class).showAlert("密码修改成功",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(activity);
                                // The activity finishes only when the alert's button is pressed,
                                // so the user sees the confirmation first.
                                activity.finish();
                            }
                        });
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), respDesc);
            }
        }
    }

    @Override
    protected void onFailure(String serviceName, String retCode, String respCode) {
        // Handles any failed request without checking the service name, and shows a generic
        // failure text instead of the server codes.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }


    /**
     * 方法描述：输入框校验,不符合长度获格式直接返回即可，无需执行下一步
     */
    public boolean inputCheck() {
        // The current password is read from the view, but the new and confirmation values come
        // from the fields through the getters, so the view must call the setters before this
        // check. These locals shadow the fields.
        String currentPassword = iView.getCurrentPassword();
        String newPassword = getNewPassword();
        String confirmPassword = getConfirmPassword();

        // The checks run in order and stop at the first failure. If any value is empty, the user
        // gets the format-error toast, not a separate empty message. If any value fails
        // isPayPassword, the same toast is shown. If the values differ, the mismatch toast is
        // shown: for example, new "123456" and confirm "123457" that both pass the format check
        // return false here.
        if (TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.password_format_error));
            return false;
        } else if (!(StringValidator.isPayPassword(currentPassword)
                && StringValidator.isPayPassword(newPassword) && StringValidator.isPayPassword(confirmPassword))) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.password_format_error));
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.two_times_password_different));
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still pending when the presenter is destroyed.
        unsubscribeSafe(subscribe);
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }



}
