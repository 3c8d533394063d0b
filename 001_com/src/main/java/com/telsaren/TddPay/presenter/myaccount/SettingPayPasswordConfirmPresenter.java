/*
 * Performs the last step of setting a new trade password in the reset flow. Before sending, the
 * activity pushes the new and confirmation passwords and the earlier step's response (respBean)
 * into the presenter. checkInput validates the two entries. requestSetTradePasswordNew then
 * encrypts them together with a fixed old-password value, adds the device UUID and respBean's
 * real-name and bank-card flags, and sends the request under a cancellable loading dialog. On the
 * success code the account is recorded in preferences. The alert's button then finishes the
 * earlier flow screens through AppManager, and this activity last.
 */
package com.telsaren.TddPay.presenter.myaccount;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.PasswordManagerActivity;
import com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordCheckCardActivity;
import com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordFirstActivity;
import com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordSelectCardActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSetTradePasswordNew;
import com.telsaren.TddPay.mobile.bean.xml.response.MixResetTradePasswordFirst;
import com.telsaren.TddPay.model.myaccount.SetTradePasswordNewModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

/**
 * Takes no view interface: results are shown through dialogs and toasts, and it finishes
 * activities directly.
 */
public class SettingPayPasswordConfirmPresenter  extends BasePresenter {

    private Activity activity;

    private Subscription subscribe;

    private SetTradePasswordNewModel model;

    /**
     * Defaults to an empty string because checkInput tests emptiness with equals("").
     */
    private String newPassword = "";

    private String confirmPassword = "";

    /**
     * Must be set before requestSetTradePasswordNew, which reads its isRealName and hasBankCard
     * fields into the request.
     */
    private MixResetTradePasswordFirst respBean;

    private boolean isSetPayPassword;

    public SettingPayPasswordConfirmPresenter(Activity activity) {
        super();
        this.activity = activity;
        this.model = new SetTradePasswordNewModel();
        regModel(model);
    }

    /**
     * 方法描述: 设置交易密码
     */
    public void requestSetTradePasswordNew() {

        // 所有的密码传输参数都要加密
        subscribe = model.requestSetTradePasswordNew(
                new ReqSetTradePasswordNew(
                        "1003", // 交易关联帐户类型
                        StringConverter.passwordEncrypt("000000"), // 老交易密码
                        StringConverter.passwordEncrypt(newPassword), // 新交易密码
                        StringConverter.passwordEncrypt(confirmPassword), // 确认交易密码
                         AppInfoUtil.getUUID(), // 设备唯一性标识
                        respBean.isRealName, // 是否实名
                        respBean.hasBankCard)) // 是否有绑定卡
                .subscribe(observer);

        // The request is subscribed before the dialog is shown. The dialog's button dismisses the
        // dialog and unsubscribes, so the pending call stops reaching the observer.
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
        // Only responses for this service name are handled here.
        if ("setTradePasswordNew".equals(serviceName)) {
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            // Any code other than this one shows the server's respDesc and keeps the user on the
            // screen.
            if (TextUtils.equals("551001", respCode)) {

                // The account is recorded before the alert appears, so it is stored even if the
                // user never presses the button.
                RecordPreferences.getInstance(ApplicationContext.getContext()).setFirstSetPayPsw(
                        UserManager.getUser().getCurrentAccount());

                // Everything that closes the flow runs inside the alert's click handler, after the
                // user acknowledges it.
                DialogManager.get(activity, OneOptionDialog.class).showAlert("密码修改成功",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(activity);
                                //关闭顶层的几个页面
                                AppManager.getAppManager().finishActivity(PasswordManagerActivity.class);
                                // Each finishActivity call names one earlier screen of the reset
                                // flow by class, so those screens close together with this one.
                                AppManager.getAppManager().finishActivity(SettingPayPasswordFirstActivity.class);
                                AppManager.getAppManager().finishActivity(SettingPayPasswordSelectCardActivity.class);
                                AppManager.getAppManager().finishActivity(SettingPayPasswordCheckCardActivity.class);
                                // This activity is closed last, and directly, after the AppManager
                                // calls for the earlier screens.
                                activity.finish();
                            }
                        });
            } else {
                // Non-success codes show the server's own description text.
                ToastUtil.showToast(ApplicationContext.getContext(), respDesc);
            }
        }
    }

    @Override
    protected void onFailure(String serviceName, String retCode, String respCode) {
        // Request failures show a generic failure text and drop the loading dialog.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }

    /**
     * 检查输入是否正确
     */
    public boolean checkInput() {
        // Checks run in order: if either value is empty, the empty-password toast is shown. If
        // either fails isPayPassword, the format-error toast is shown. If both pass but differ,
        // such as "123456" and "654321", the mismatch toast is shown and false is returned.
        if ((newPassword.equals("") || confirmPassword.equals(""))) {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.password_empty));
            return false;
        } else if (!(StringValidator.isPayPassword(newPassword)) ||
                !(StringValidator.isPayPassword(confirmPassword))) {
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
        // Cancels a pending request when the presenter is destroyed.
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

    public MixResetTradePasswordFirst getRespBean() {
        return respBean;
    }

    public void setRespBean(MixResetTradePasswordFirst respBean) {
        this.respBean = respBean;
    }

    public boolean isSetPayPassword() {
        return isSetPayPassword;
    }

    public void setSetPayPassword(boolean setPayPassword) {
        isSetPayPassword = setPayPassword;
    }
}
