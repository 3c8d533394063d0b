/*
 * Cancels an order with a user-given reason. cancelOrders shows a loading dialog, builds a
 * ReqCancelOrders from the order id and reason, and subscribes the model's request with the
 * inherited observer. onSuccess reacts only to the "cancelOrders" message type: it closes the
 * dialog, releases the subscription and tells the view on code 551001. Every other code falls
 * through to onFailure, which dismisses the dialog and toasts the response text.
 */
package com.telsaren.TddPay.presenter.shop.order;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.ICancelOrderView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqCancelOrders;
import com.telsaren.TddPay.model.shop.order.CancelOrderModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

/**
 * Describe:取消订单
 */

public class CancelOrderPresenter extends BasePresenter {

    private ICancelOrderView iView;
    private Activity activity;
    private CancelOrderModel model;
    private Subscription cancelOrdersSubscribe;

    public CancelOrderPresenter(Activity activity, ICancelOrderView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CancelOrderModel();
        regModel(model);
    }

    /**
     * 取消订单
     */
    public void cancelOrders(String ordersId, String cancelOrderDescribe) {
        // The dialog stays up until onSuccess or onFailure dismisses it.
        DialogManager.get(activity, LoadingDialog.class).show();
        ReqCancelOrders cancelOrders = new ReqCancelOrders();
        cancelOrders.orderTotalId = ordersId;
        cancelOrders.reason = cancelOrderDescribe;
        // The subscription is kept in a field so both onSuccess and onDestroy can release it.
        cancelOrdersSubscribe = model.cancelOrders(cancelOrders).subscribe(observer);
    }

    @Override
    protected void onSuccess(String msgTtype, String respCode, String respTxt, Object bean) {
        if (TextUtils.equals("cancelOrders", msgTtype)) {
            DialogManager.dismissOnly(activity, LoadingDialog.class);
            cancelOrdersSubscribe.unsubscribe();

            // Only 551001 counts as success; any other code reuses onFailure, so the dialog and
            // toast handling live in one place.
            if (TextUtils.equals("551001", respCode)) {
                iView.onSuccess();
            } else {
                onFailure(msgTtype,respTxt,respCode);
            }
        }
    }

    @Override
    protected void onFailure(String msgTtype, String respTxt, String respCode) {
        super.onFailure(msgTtype, respTxt, respCode);
        DialogManager.dismissOnly(activity, LoadingDialog.class);
        ToastUtil.showToast(ApplicationContext.getContext(), respTxt);
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(cancelOrdersSubscribe);
    }

}
