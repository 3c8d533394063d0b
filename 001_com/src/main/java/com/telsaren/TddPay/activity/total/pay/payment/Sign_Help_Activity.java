package com.telsaren.TddPay.activity.total.pay.payment;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 签名帮助: why the card holder signs the sales slip and how to sign, opened from the question
 * mark of the signature screens.
 */
public class Sign_Help_Activity extends BaseActivity {

    @Override
    protected void initUI() {
        super.initUI();
        setTopText(R.string.sign_help_title);
        setCenterView(R.layout.sign_help_layout);
    }
}
