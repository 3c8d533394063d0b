/*
 * An empty FragmentActivity subclass with no members or lifecycle overrides.
 */
package com.telsaren.TddPay.activity.trader.pretrader.newpromisebusiness;

import android.support.v4.app.FragmentActivity;

public class PromiseMainActivity extends FragmentActivity {
	
}
