/*
 * Empty activity whose only behaviour is inherited from BaseActivity.
 */
package com.telsaren.TddPay.activity.trader.order;

import com.telsaren.TddPay.activity.BaseActivity;

public class UnpayOrderActivity extends BaseActivity {
}
