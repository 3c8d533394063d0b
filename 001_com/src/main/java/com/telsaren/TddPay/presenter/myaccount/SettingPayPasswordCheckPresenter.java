/*
 * Handles the SMS-code check step of setting the trade password. Before the request, the caller
 * stores the earlier step's response data (mix) and the isSetPayPassword flag through the setters.
 * The caller builds the request and passes it to requestResetTradePasswrodSecond, which sends it
 * through the registered model under a cancellable loading dialog. On the success code, onSuccess
 * hands both stored values to the view's navigate toward the confirm activity. Other codes and
 * request failures show a toast.
 */
package com.telsaren.TddPay.presenter.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.myaccount.ISettingPayPasswordCheckView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqResetTradePasswrodSecond;
import com.telsaren.TddPay.mobile.bean.xml.response.MixResetTradePasswordFirst;
import com.telsaren.TddPay.model.myaccount.ResetTradePasswrodSecondModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

/**
 * <p>
 * 类描述:设置支付密码【短信验证】
 *
 */
public class SettingPayPasswordCheckPresenter extends BasePresenter {

    private Activity activity;

    private ISettingPayPasswordCheckView iView;

    private Subscription subscribe;

    private ResetTradePasswrodSecondModel model;

    /**
     * Earlier-step response data handed to iView.navigate on success; if setMix was never called,
     * null is passed.
     */
    private MixResetTradePasswordFirst mix;

    /**
     * Forwarded to the next screen as a boolean intent extra under key "1001".
     */
    private boolean isSetPayPassword;

    public SettingPayPasswordCheckPresenter(Activity activity, ISettingPayPasswordCheckView mView) {
        super();
        this.activity = activity;
        this.iView = mView;

        this.model = new ResetTradePasswrodSecondModel();
        regModel(model);
    }

    /**
     * 方法描述:设置交易密码：校验系统短信验证码
     */
    public void requestResetTradePasswrodSecond(ReqResetTradePasswrodSecond mReq) {

        // The request object is built by the caller and sent as received. The Subscription is kept
        // so the cancel button, onSuccess and onDestroy can end it.
        subscribe = model.requestResetTradePasswrodSecond(mReq).subscribe(observer);

        // The dialog's button cancels the check: it dismisses the dialog and unsubscribes from the
        // pending call.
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
        // Acts only on responses for this service name.
        if ("resetTradePasswrodSecond".equals(serviceName)) {
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            // On the success code the flow moves to the next screen; any other code shows respDesc
            // and keeps the user here to re-enter the code.
            if (TextUtils.equals("551001", respCode)) {
                Intent intent = new Intent();
                // The flag travels in the intent, while the mix data is passed as a separate
                // argument to navigate.
                intent.putExtra("1001", isSetPayPassword());
                // The target activity is named by its full class-name string, so renaming that
                // class requires updating this literal.
                iView.navigate("com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordConfirmActivity", intent, getMix());
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), respDesc);
            }
        }
    }

    @Override
    protected void onFailure(String serviceName, String retCode, String respCode) {
        // Any request failure clears the loading dialog and shows the generic failure text.
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }

    @Override
    protected void onDestroy() {
        // Drops any pending request when the presenter is destroyed.
        unsubscribeSafe(subscribe);
    }


    public MixResetTradePasswordFirst getMix() {
        return mix;
    }

    public void setMix(MixResetTradePasswordFirst mix) {
        this.mix = mix;
    }

    public boolean isSetPayPassword() {
        return isSetPayPassword;
    }

    public void setSetPayPassword(boolean setPayPassword) {
        isSetPayPassword = setPayPassword;
    }
}
