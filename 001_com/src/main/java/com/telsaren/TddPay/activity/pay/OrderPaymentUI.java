package com.telsaren.TddPay.activity.pay;

import android.content.Intent;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.presenter.pay.OrderPaymentPresenter;

import java.io.Serializable;

/**
 * 支付中转界面: creates the payment order for the orders it is given (extras orderArray and
 * consumeType) and hands on to PayMethodActivity. OrderPaymentPresenter closes it on every outcome.
 */
public class OrderPaymentUI extends BaseActivity {

    private OrderPaymentPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        presenter = new OrderPaymentPresenter(this);
        regPresenter(presenter);
        presenter.setOrderArray(intent.getStringExtra("orderArray"));
        // Redirect links pass the consume type as text, UISkip as a number.
        Object consumeType = intent.getExtras() == null ? null : intent.getExtras().get("consumeType");
        presenter.setConsumeType(consumeType == null ? null : String.valueOf(consumeType));
    }

    @Override
    protected void initUI() {
        super.initUI();
        presenter.requestOrdersPayment();
    }
}
