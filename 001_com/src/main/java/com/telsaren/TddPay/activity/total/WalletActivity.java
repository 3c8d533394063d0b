/*
 * An empty BaseActivity subclass; BaseActivity supplies all of its behavior.
 */
package com.telsaren.TddPay.activity.total;

import com.telsaren.TddPay.activity.BaseActivity;

public class WalletActivity extends BaseActivity {
}
