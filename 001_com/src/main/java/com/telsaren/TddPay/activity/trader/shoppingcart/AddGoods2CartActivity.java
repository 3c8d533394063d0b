package com.telsaren.TddPay.activity.trader.shoppingcart;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 添加商品到购物车界面
 */
public class AddGoods2CartActivity extends BaseActivity {

}
