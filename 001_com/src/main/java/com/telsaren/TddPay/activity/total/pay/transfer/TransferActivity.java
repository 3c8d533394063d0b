/*
 * Menu with two transfer entries that opens the matching next screen when one is tapped; initUI
 * binds both views, initListener makes the activity their click listener, and onClick picks the
 * screen.
 */
package com.telsaren.TddPay.activity.total.pay.transfer;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.NewCredit_card_paymentStep1_Activity;

/**
 * 转账入口
 *
 */
public class TransferActivity extends BaseActivity {

    private View menuTransfer2Telsaren, menuTransfer2BankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_transfer1);
        setTopText(R.string.transfer);
        menuTransfer2Telsaren = findViewById(R.id.tv_transfer2sanweidu);
        menuTransfer2BankCard = findViewById(R.id.tv_transfer2bank);
    }

    @Override
    protected void initListener() {
        super.initListener();
        menuTransfer2Telsaren.setOnClickListener(this);
        menuTransfer2BankCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class still handles every click before the transfer choice.
        super.onClick(v);
        // Views are compared by reference; a click on any other view opens nothing.
        if (v == menuTransfer2Telsaren) {
            // This entry opens the credit card payment step-one screen.
            startToNextActivity(NewCredit_card_paymentStep1_Activity.class);
        } else if (v == menuTransfer2BankCard) {
            startToNextActivity(TransferMainActivity.class);
        }
    }
}
