package com.telsaren.TddPay.activity.trader.pretrader.promisebusiness;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 预失信新模式的支付结果
 */

public class PromisePayResultActivity extends BaseActivity {

}
