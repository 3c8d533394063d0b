package com.telsaren.TddPay.activity.trader.pretrader.promisebusiness;

import android.annotation.SuppressLint;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 预失信业务主页
 */
@SuppressLint("UseSparseArrays")
public class PromiseBusinessMainActivity extends BaseActivity {
}
