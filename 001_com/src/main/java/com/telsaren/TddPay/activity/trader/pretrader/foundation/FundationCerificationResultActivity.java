package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.view.View;
import android.widget.Button;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 描述:实名认证结果页面。Opened once the identity details have been handed in (a successful
 * realNameAuthenticationNew, or code 551301 from the fund account checks); "完成" closes it.
 */
public class FundationCerificationResultActivity extends BaseActivity
{
	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_fundation_certification_result);
		setTopText(getString(R.string.fundation_certification_result_title));
		Button mCompleteBtn = (Button) findViewById(R.id.btn_fundation_certification_result_complete);
		mCompleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
