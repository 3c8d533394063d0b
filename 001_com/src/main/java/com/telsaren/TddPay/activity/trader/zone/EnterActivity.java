/*
 * Sets the screen's title and puts the entry-zone layout into its center area.
 */
package com.telsaren.TddPay.activity.trader.zone;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 入驻三维度专区
 */
public class EnterActivity extends BaseActivity {
	
	@Override
	protected void initUI() {
		super.initUI();
		setTopText("入驻三维度专区");
		setCenterView(R.layout.enter_1);
	}
	
}
