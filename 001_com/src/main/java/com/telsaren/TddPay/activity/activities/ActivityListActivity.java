/*
 * Empty activity screen that only inherits the behaviour of BaseActivity.
 */
package com.telsaren.TddPay.activity.activities;

import com.telsaren.TddPay.activity.BaseActivity;

public class ActivityListActivity extends BaseActivity {

}
