/*
 * Submits a set of orders for payment and then opens the pay-method screen. setOrderArray and
 * setConsumeType must be called first, because requestOrdersPayment builds its request from those
 * fields at call time. On response code 551001 the reply is turned into a PayInfoBean that also
 * carries the order array, PayMethodActivity is started, and this activity finishes. A cancelled
 * dialog, any other code, or a failure also finishes the activity, and the last two show a toast.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.model.pay.OrderPaymentModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class OrderPaymentPresenter extends BasePresenter {
    private String orderArray;//订单号序列
    private String consumeType;//交易类型


    private OrderPaymentModel model;
    private Activity activity;
    private Subscription subscribe;

    public OrderPaymentPresenter(Activity activity) {
        this.activity = activity;
        model = new OrderPaymentModel();
        regModel(model);
    }

    public void requestOrdersPayment() {
        // If the setters were not called, both fields are still null when the request is built.
        subscribe = model.requestOrdersPayment(new ReqOrdersPayment(orderArray, consumeType)).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                BasePresenter.unsubscribeSafe(subscribe);
                // Cancelling the loading dialog also closes the screen.
                activity.finish();
            }
        }, true);
    }


    @Override
    protected void onSuccess(String methodName, String respCode, String message, Object result) {
        if ("ordersPayment".equals(methodName)) {
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                RespOrdersPayment respBean = ((RespOrdersPayment)result);
                // With a null reply body the dialog is closed, but the activity stays open and no
                // toast is shown.
                if (respBean!=null){
                    PayInfoBean payInfo=    new PayInfoBean(consumeType,respBean.mix.payOrdId,respBean.mix.totalAmount,respBean.mix.ordersName);
                    // The order array is copied into the pay info so the next screen receives the
                    // same orders.
                    payInfo.orderArray=orderArray;
                    Intent starter = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfo);
                    activity.startActivity(starter);
                    activity.finish();
                }
            } else {
                // The toast uses the application context, so it still shows after the activity
                // finishes.
                activity.finish();
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        }
    }


    @Override
    protected void onFailure(String methodName, String message, String result) {
        DialogManager.dismiss(activity);
        activity.finish();
        // The server message passed in is ignored; a fixed request-failure string is shown
        // instead.
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }

    public String getOrderArray() {
        return orderArray;
    }

    public void setOrderArray(String orderArray) {
        this.orderArray = orderArray;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }
}
