/*
 * Asks the server whether a pay password has been set and records the answer locally for the
 * current account. requestIsSetPayPwdAction subscribes the model's request to the inherited
 * observer, and onSuccess releases that subscription. For code 551001, an isSetPayPwd value other
 * than "1001" makes RecordPreferences record the current account through setFirstSetPayPsw. Other
 * codes and transport failures show a toast.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.xml.response.RespIsSetPayPwdAction;
import com.telsaren.TddPay.model.pay.IsSetPayPwdActionModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

/**
 * 判断是否已经设置支付密码
 *
 */
public class IsSetPayPwdActionPresenter extends BasePresenter {
    private Activity mContext;
    private IsSetPayPwdActionModel model;
    private Subscription subscribe;

    public IsSetPayPwdActionPresenter(Activity context) {
        this.mContext = context;
        model = new IsSetPayPwdActionModel();
        regModel(model);
    }

    /**
     *  校验是否已经设置支付密码
     */
    public void requestIsSetPayPwdAction() {
        subscribe = model.IsSetPayPwdActionData().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extroInfo, Object data) {
        if ("isSetPayPwdAction".equals(method)) {
            subscribe.unsubscribe();
            
            if ("551001".equals(responseCode)) {
                // The body is read without a null check, so a 551001 response must carry one.
                RespIsSetPayPwdAction resp = (RespIsSetPayPwdAction) data;
                
                // Any value except "1001", including null, leads to the preference call.
                if(!TextUtils.equals("1001", resp.isSetPayPwd))
                    RecordPreferences.getInstance(mContext).setFirstSetPayPsw(UserManager.getUser().getCurrentAccount());
            }else {
                ToastUtil.showToast(ApplicationContext.getContext(), extroInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        ToastUtil.showToast(ApplicationContext.getContext(), errorInfo,
                ApplicationContext.getString(R.string.code_request_fail));
    }

    @Override
    protected void onDestroy() {
        // A null check is needed because onDestroy can run before any request has been made.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
