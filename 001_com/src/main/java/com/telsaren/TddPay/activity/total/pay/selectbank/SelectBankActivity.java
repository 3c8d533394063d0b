/*
 * Shows the bank name and the city handed in by the caller and, on confirm, returns the incoming
 * branch unchanged as the activity result. initUI reads the extras and finds the button, and
 * initListener then wires it, so the button must be found before the listener is set.
 */
package com.telsaren.TddPay.activity.total.pay.selectbank;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.Bank;
import com.telsaren.TddPay.bean.BankBranch;

/**
 * 开户行确认: shows the bank and the city chosen on SelectAreaActivity; confirming hands the
 * branch back to it.
 */
public class SelectBankActivity extends BaseActivity {

    private BankBranch bankBranch;
    private Button btn_ok;

    @Override
    protected void initUI() {
        super.initUI();
        setTopText(R.string.select_bank_title);
        setCenterView(R.layout.activity_total_selectbank);
        // Kept only to be handed back on confirm; it is never shown on this screen.
        bankBranch = (BankBranch) getIntent().getSerializableExtra("bankBranch");
        Bank bank = (Bank) getIntent().getSerializableExtra("bank");
        if (bank != null) {
            ((TextView) findViewById(R.id.tv_selectbank_name)).setText(bank.getBankName());
        }
        ((TextView) findViewById(R.id.tv_selectbank_city)).setText(getIntent().getStringExtra("bankCity"));
        btn_ok = (Button) findViewById(R.id.btn_selectbank_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_ok) {
            Intent intent = new Intent();
            intent.putExtra("bankBranch", bankBranch);
            // The result must be set before finish so the caller's onActivityResult receives
            // RESULT_OK with the branch; leaving by Back returns RESULT_CANCELED with no data.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
