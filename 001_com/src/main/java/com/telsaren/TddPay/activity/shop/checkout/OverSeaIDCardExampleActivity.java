package com.telsaren.TddPay.activity.shop.checkout;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

/**
 * 身份证样例: the sample ID card photos that OverSeaIDCardActivity's "example" link opens.
 */
public class OverSeaIDCardExampleActivity extends BaseActivity {

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_id_card_example);
		setTopTitle(ApplicationContext.getString(R.string.id_card_example_title));
	}
}
