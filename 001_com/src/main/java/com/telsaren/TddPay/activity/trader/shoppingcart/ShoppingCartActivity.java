package com.telsaren.TddPay.activity.trader.shoppingcart;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {
}
