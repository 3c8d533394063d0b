/*
 * An empty activity that takes all of its behaviour from BaseActivity unchanged.
 */
package com.telsaren.TddPay.activity.total.myaccount.realName;

import com.telsaren.TddPay.activity.BaseActivity;

public class AlreadyAuthenticateNameActivity extends BaseActivity{
}
