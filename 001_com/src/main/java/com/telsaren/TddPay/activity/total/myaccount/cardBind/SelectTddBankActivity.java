/*
 * Declares an empty activity subclass that the area screen starts next.
 */
package com.telsaren.TddPay.activity.total.myaccount.cardBind;

import com.telsaren.TddPay.activity.BaseActivity;

public class SelectTddBankActivity extends BaseActivity {
}
