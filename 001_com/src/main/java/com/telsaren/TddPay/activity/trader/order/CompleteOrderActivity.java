package com.telsaren.TddPay.activity.trader.order;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 *@描述		完成订单页
 *@项目名称	TddPay
 *@包名		com.telsaren.TddPay.activity.trader.order
 */
public class CompleteOrderActivity extends BaseActivity {
	
}
