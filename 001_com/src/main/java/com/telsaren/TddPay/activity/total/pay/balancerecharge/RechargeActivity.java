/*
 * Shows three payment entries and a status line. Tapping an entry opens the next screen with fixed
 * sample data. The card entry opens NewBrushCardPayActivity with account "Tester". The other two
 * open RechargeResultActivity with a ReceivePayMoney for "3000.00" from "Tester", labelled with
 * that entry's pay-way string.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ReceivePayMoney;

/**
 * 充值
 */
@Deprecated
public class RechargeActivity extends BaseActivity {
    private View menuBrushCard;
    private View menuABC;
    private View menuYinlian;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_total_sanweidupay);
        setTopText(R.string.sanweidurecharge);

        // These views must be looked up here before initListener attaches click handlers to them,
        // or those calls would fail on null fields.
        menuBrushCard = findViewById(R.id.menu_brushcard);
        menuABC = findViewById(R.id.menu_abc);
        menuYinlian = findViewById(R.id.menu_yinlian);
        tvStatus = (TextView) findViewById(R.id.tv_status);

        // The status text is set once when the UI is built; nothing in this class changes it
        // later.
        tvStatus.setText(R.string.deviceconnected);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three entries report to this activity's onClick, which tells them apart by comparing
        // the clicked view with the stored fields.
        menuBrushCard.setOnClickListener(this);
        menuABC.setOnClickListener(this);
        menuYinlian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == menuBrushCard) {
            Intent it = new Intent(RechargeActivity.this, NewBrushCardPayActivity.class);
            it.putExtra("account", "Tester");

            startActivity(it);
        } else if (v == menuABC) {
            ReceivePayMoney receivePayMoney = new ReceivePayMoney();
            receivePayMoney.setPa_collectionAmount("3000.00");
            receivePayMoney.setPa_payer("Tester");
            receivePayMoney.setPa_payWay(getString(R.string.abcpay));
            startToNextActivity(RechargeResultActivity.class, receivePayMoney);
        } else if (v == menuYinlian) {
            ReceivePayMoney receivePayMoney = new ReceivePayMoney();
            receivePayMoney.setPa_collectionAmount("3000.00");
            receivePayMoney.setPa_payer("Tester");
            receivePayMoney.setPa_payWay(getString(R.string.yinlianpay));
            startToNextActivity(RechargeResultActivity.class, receivePayMoney);
        }
    }
}
