/*
 * Placeholder order screen that adds nothing to BaseActivity.
 */
package com.telsaren.TddPay.activity.trader.order;

import com.telsaren.TddPay.activity.BaseActivity;

public class AlreadyPayActivity extends BaseActivity {
	
}
