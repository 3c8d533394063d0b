/*
 * Requests the remaining amount of an order, shows a loading dialog whose cancel button drops the
 * request and closes the screen, then routes the activity by the reply. Callers set orderId and
 * tradeType before calling requestRemainingAmount, because the request body and the success
 * handoff read them. A "remainingAmount" reply with code 551001 sends the user to the pay-success
 * flow when nothing is left to pay, and to the split-pay result screen otherwise. Every other
 * outcome of this request, and every failure, closes the activity.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.SplitPayActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRemainingAmount;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRemainingAmount;
import com.telsaren.TddPay.model.pay.RemainingAmountModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.pay.PaySuccessTool;

import rx.Subscription;

public class RemainingAmountPresenter extends BasePresenter {
    private Activity activity;
    private RemainingAmountModel remainingAmountModel;
    /**
     * Holds the latest parsed reply and is overwritten on each 551001 response.
     */
    private RespRemainingAmount respRemainingAmount;
    private Subscription remainingAmountSubscribe;
    private String orderId;
    private String tradeType;

    public RemainingAmountPresenter(Activity activity) {
        this.activity = activity;
        remainingAmountModel = new RemainingAmountModel();
        regModel(remainingAmountModel);
    }

    public void requestRemainingAmount() {
        // The subscription is stored before the dialog appears, so the dialog's cancel listener
        // and onDestroy can unsubscribe it. The order id is null unless setOrderId ran first.
        remainingAmountSubscribe = remainingAmountModel.requestRemainingAmount(new ReqRemainingAmount(getOrderId(), "1001")).subscribe(observer);
        LoadingDialog loading = DialogManager.get(activity, LoadingDialog.class);
        loading.showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing, unsubscribing and finishing together means a reply that arrives
                // after cancel is not handled.
                DialogManager.dismiss(activity);
                unsubscribeSafe(remainingAmountSubscribe);
                activity.finish();
            }
        }, true);
    }

    @Override
    protected void onSuccess(String serviceId, String code, String info, Object object) {
        super.onSuccess(serviceId, code, info, object);
        if ("remainingAmount".equals(serviceId)) {
            // Released as soon as this reply arrives; onDestroy covers the case where no reply
            // came.
            remainingAmountSubscribe.unsubscribe();

            DialogManager.dismiss(activity);
            if (TextUtils.equals(code, "551001")) {
                respRemainingAmount = (RespRemainingAmount) object;
                if (respRemainingAmount != null) {
                    //剩余金额为0或者剩余次数为0跳转支付成功页面
                    if (TextUtils.isEmpty(respRemainingAmount.remainingMoney) || TextUtils.equals("0", respRemainingAmount.remainingMoney) || TextUtils.equals("0", respRemainingAmount.residueCount)) {
                        // The checks are plain string matches. A remainingMoney of "" or "0", or a
                        // residueCount of "0", comes here. A remainingMoney of "0.00" with a
                        // residueCount of "2" goes to the result screen instead.
                        PaySuccessTool.successDistribute(activity, "1001", tradeType, getOrderId());
                        activity.finish();
                        // SplitPayActivity is closed as well through AppManager, so neither
                        // payment screen stays open.
                        AppManager.getAppManager().finishActivity(SplitPayActivity.class);
                    } else {
                        // Opens the split-pay result screen by class name under the flavor's
                        // scheme and passes it the whole reply. The order id goes in the
                        // "ordersOrdersID" extra.
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.SplitPayResultActivity", respRemainingAmount);
                        intent.putExtra("ordersOrdersID", orderId);
                        activity.startActivity(intent);
                        activity.finish();
                        AppManager.getAppManager().finishActivity(SplitPayActivity.class);
                    }
                } else {
                    activity.finish();
                }
            } else {
                // Codes other than 551001 close the screen and show the server's info text.
                activity.finish();
                ToastUtil.showToast(ApplicationContext.getContext(), info);
            }
        }
    }

    @Override
    protected void onFailure(String serviceId, String msg, String code) {
        // serviceId is not checked here, so any failure closes the dialog and the screen and shows
        // a generic message.
        DialogManager.dismiss(activity);
        activity.finish();
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }

    @Override
    protected void onDestroy() {
        // Cancels the request if the presenter is torn down before a reply arrives.
        unsubscribeSafe(remainingAmountSubscribe);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
