/*
 * Screen class that adds nothing of its own and inherits all behaviour from BaseActivity.
 */
package com.telsaren.TddPay.activity.activities;

import com.telsaren.TddPay.activity.BaseActivity;

public class SpecialPriceActivity extends BaseActivity {

}
