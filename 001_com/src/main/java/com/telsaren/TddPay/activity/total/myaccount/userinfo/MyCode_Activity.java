package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 我的二维码: opened from the personal information screens, which pass it nothing.
 */
public class MyCode_Activity extends BaseActivity {

	@Override
	protected void initUI() {
		super.initUI();
		setTopText("我的二维码");
	}
}
