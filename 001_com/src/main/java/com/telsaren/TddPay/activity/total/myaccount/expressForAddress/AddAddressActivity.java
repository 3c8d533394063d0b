/*
 * Screen for adding a receiving address: initUI fills the base layout with this form, sets its
 * title and shows the right header button labelled save, and initListener routes that button's
 * taps to this activity's click handling.
 */
package com.telsaren.TddPay.activity.total.myaccount.expressForAddress;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 新增收货地址
 */
public class AddAddressActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_addaddress);
        setTopText(R.string.editreceiveaddress);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.save);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
    }
}
