package com.telsaren.TddPay.activity.trader.pretrader.promisebusiness;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 订单预失信列表详情
 */
public class PretraderListDetailsActivity extends BaseActivity {
}
