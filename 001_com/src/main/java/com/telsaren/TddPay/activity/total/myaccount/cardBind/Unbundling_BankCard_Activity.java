package com.telsaren.TddPay.activity.total.myaccount.cardBind;

import android.view.View;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 解绑银行卡
 */
public class Unbundling_BankCard_Activity extends BaseActivity implements View.OnClickListener {
}
