package com.telsaren.TddPay.activity.login;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 *协议页面
 */
public class Protocol_Activity extends BaseActivity {
}
