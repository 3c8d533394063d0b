/*
 * Starts binding, or rebinding, a POS cabinet through one bindTerminalById call. bind starts the
 * request, and onSuccess only releases the subscription for that method. onFailure has an empty
 * body, so neither result reaches a view from this class. payMentDealBean is only stored and
 * returned through its accessors; no request here reads it.
 */
package com.telsaren.TddPay.presenter.common.accout;

import android.text.TextUtils;

import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.iview.common.account.IPosConfirmOrderView;
import com.telsaren.TddPay.model.common.account.PosConfirmOrderModel;
import com.telsaren.TddPay.presenter.BasePresenter;

import rx.Subscription;

/**
 * 识别pos柜（主要用来绑定pos柜）
 */

public class PosConfirmOrderPresenter extends BasePresenter {
    private PayMentDealBean payMentDealBean;
    private IPosConfirmOrderView iView;
    private PosConfirmOrderModel model;
    private Subscription subscription;//绑定pos柜

    public PosConfirmOrderPresenter(IPosConfirmOrderView iView) {
        this.iView = iView;
        model = new PosConfirmOrderModel();
        regModel(model);
    }

    /**
     * 绑定/重绑pos柜
     */
    public void bind() {
        // null is passed as the request argument. The subscription is kept so onSuccess or
        // onDestroy can release it.
        subscription = model.bindTerminalById(null).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if (TextUtils.equals(method, "bindTerminalById")) {//绑定pos柜
            subscription.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                //code: 551001
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {

    }

    /**
     * Releases the pending bind subscription.
     */
    @Override
    protected void onDestroy() {
        // The guard skips both a bind that never started and one already released in onSuccess.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public PayMentDealBean getPayMentDealBean() {
        return payMentDealBean;
    }

    public void setPayMentDealBean(PayMentDealBean payMentDealBean) {
        this.payMentDealBean = payMentDealBean;
    }
}
