package com.telsaren.TddPay.activity.trader.shoppingcart;

import com.telsaren.TddPay.activity.BaseActivity;

//TODO 选择收货地址
public class SelectAddressActivity extends BaseActivity{

}
