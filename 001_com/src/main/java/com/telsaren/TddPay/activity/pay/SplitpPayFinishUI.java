package com.telsaren.TddPay.activity.pay;

import android.content.Intent;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.presenter.pay.RemainingAmountPresenter;

import java.io.Serializable;

/**
 * 分次支付完成: after one part of a split payment, asks what is left to pay on the order (extra
 * ordersOrdersID) and hands on to the success page or SplitPayResultActivity.
 * RemainingAmountPresenter closes it on every outcome.
 */
public class SplitpPayFinishUI extends BaseActivity {

    private RemainingAmountPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new RemainingAmountPresenter(this);
        regPresenter(presenter);
        presenter.setOrderId(intent.getStringExtra("ordersOrdersID"));
        presenter.setTradeType(intent.getStringExtra("trade_type"));
    }

    @Override
    protected void initUI() {
        super.initUI();
        presenter.requestRemainingAmount();
    }
}
