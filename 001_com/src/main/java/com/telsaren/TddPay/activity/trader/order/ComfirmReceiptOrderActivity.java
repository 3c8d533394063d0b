package com.telsaren.TddPay.activity.trader.order;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 *@描述		确认收货
 *@项目名称	TddPay
 *@包名		com.telsaren.TddPay.activity.trader.order
 */
public class ComfirmReceiptOrderActivity extends BaseActivity {
	
}
