/*
 * Declares an activity that adds no members, so it behaves exactly as BaseActivity.
 */
package com.telsaren.TddPay.activity.total.myaccount.cardBind;

import com.telsaren.TddPay.activity.BaseActivity;

public class SelectSubbranchBankActivity extends BaseActivity {
}
