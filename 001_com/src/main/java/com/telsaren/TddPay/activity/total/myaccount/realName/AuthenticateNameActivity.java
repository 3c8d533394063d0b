/*
 * An activity with an empty body that inherits BaseActivity and suppresses the HandlerLeak and
 * SimpleDateFormat lint warnings.
 */
package com.telsaren.TddPay.activity.total.myaccount.realName;

import android.annotation.SuppressLint;

import com.telsaren.TddPay.activity.BaseActivity;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class AuthenticateNameActivity extends BaseActivity {
}
