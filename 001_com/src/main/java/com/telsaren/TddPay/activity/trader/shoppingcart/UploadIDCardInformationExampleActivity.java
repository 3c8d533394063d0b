package com.telsaren.TddPay.activity.trader.shoppingcart;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 身份证样例: the sample ID card photos that UploadIDCardInformationActivity's "example" link opens.
 */
public class UploadIDCardInformationExampleActivity extends BaseActivity {

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_id_card_example);
		setTopText(getString(R.string.id_card_example_title));
	}
}
