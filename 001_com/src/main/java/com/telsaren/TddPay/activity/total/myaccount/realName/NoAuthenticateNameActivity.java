/*
 * An empty activity that inherits all of its behaviour from BaseActivity.
 */
package com.telsaren.TddPay.activity.total.myaccount.realName;

import com.telsaren.TddPay.activity.BaseActivity;

public class NoAuthenticateNameActivity extends BaseActivity{
}
