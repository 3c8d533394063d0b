package com.telsaren.TddPay.activity.total.pay.collection;

import android.annotation.SuppressLint;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 收款 第1步
 * 
 */
@Deprecated
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class ReciveMoneyStep1Activity extends BaseActivity {

}
