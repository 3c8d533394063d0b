/*
 * Empty activity whose body adds nothing to BaseActivity, with handler and locale lint warnings
 * suppressed.
 */
package com.telsaren.TddPay.activity.total.pay.transfer;

import android.annotation.SuppressLint;

import com.telsaren.TddPay.activity.BaseActivity;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class TransferMainActivity extends BaseActivity {
}
