package com.telsaren.TddPay.activity.trader.shoppingcart;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 填写地址界面
 */
public class AddAddressActivity extends BaseActivity {

}
