/*
 * Deprecated activity with no members; all behaviour comes from BaseActivity.
 */
package com.telsaren.TddPay.activity.total.pay.transfer;

import com.telsaren.TddPay.activity.BaseActivity;

@Deprecated
public class TransferAffirmActivity extends BaseActivity {
}
