/*
 * Submits a bank-card balance refund request for one payment order and reacts to the single reply.
 * Response code 551001 shows a toast and closes the activity. Any other code, or an error, shows
 * the error text in a one-button dialog.
 */
package com.telsaren.TddPay.presenter.common.accout;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqApplyAccountBalanceMoney;
import com.telsaren.TddPay.model.common.account.AccountReloadDetailModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class AccountReloadDetailPresenter extends BasePresenter {
    private Activity activity;
    private AccountReloadDetailModel model;
    private Subscription subscription;//重载

    public AccountReloadDetailPresenter(Activity activity) {
        this.activity = activity;
        model = new AccountReloadDetailModel();
        regModel(model);
    }

    /**
     * 银行卡余额退款申请
     *
     * @param payOrdId
     */
    public void requestApply(String payOrdId) {
        ReqApplyAccountBalanceMoney req = new ReqApplyAccountBalanceMoney(payOrdId);
        // Keeps the latest request so onSuccess or onDestroy can release it.
        subscription = model.applyAccountBalanceMoney(req).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        // The method name is not checked; requestApply is the only request this presenter sends,
        // and its subscription is released before the code is read.
        subscription.unsubscribe();
        if (TextUtils.equals("551001", responseCode)) {
            ToastUtil.show("申请退款成功");
            activity.finish();
        } else {
            // On this path extraInfo becomes the message shown in the dialog.
            onFailure(method, extraInfo, responseCode);
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        DialogManager.get(activity, OneOptionDialog.class).showInfoOnly(errorInfo, null, ApplicationContext.getString(R.string.sure));
    }

    @Override
    protected void onDestroy() {
        batchUnsubscribe(subscription);
    }
}
