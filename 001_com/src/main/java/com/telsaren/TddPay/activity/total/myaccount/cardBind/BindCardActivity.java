/*
 * Declares an activity that takes all its behaviour from BaseActivity, with lint's HandlerLeak
 * warning suppressed.
 */
package com.telsaren.TddPay.activity.total.myaccount.cardBind;

import android.annotation.SuppressLint;

import com.telsaren.TddPay.activity.BaseActivity;

@SuppressLint("HandlerLeak")
public class BindCardActivity extends BaseActivity {
}
