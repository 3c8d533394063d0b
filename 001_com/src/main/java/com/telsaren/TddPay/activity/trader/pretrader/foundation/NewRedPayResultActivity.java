/*
 * Shows the result of an order paired with a fund subscription. initData copies five Intent extras
 * into string fields, and initUI writes them into the layout. initUI shows those values only if
 * initData has already filled the fields; otherwise they are null. The back arrow and the hardware
 * back key run the same cleanup. That cleanup closes four earlier screens of the purchase flow
 * through AppManager, then finishes this one.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class NewRedPayResultActivity extends BaseActivity {
	private String  mOrderTotalAmountStr, mDetailIdStr, mFundPriceStr,
			mGoodSalePriceStr, fundCompanyId;
	private TextView mOrderTotalAmountTv, mDetailIdTv, mFundationMoneyTv,
			mFundationNameTv, mGoodSalePriceTv, mOrderTotalTitleTv,
			mHintDetailsTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_red_pay_result);
		setTopText("订购结果");
		relative.setBackgroundColor(getResources().getColor(
				R.color.lightgray_color));

		mOrderTotalAmountTv = (TextView) findViewById(R.id.pay_result_money);
		mDetailIdTv = (TextView) findViewById(R.id.pay_result_tv_red_number);
		mHintDetailsTv = (TextView) findViewById(R.id.hint_details_tv);
		mOrderTotalTitleTv = (TextView) findViewById(R.id.pay_result_title_money);
		mFundationNameTv = (TextView) findViewById(R.id.pay_result_tv_red_product);
		mFundationMoneyTv = (TextView) findViewById(R.id.pay_result_red_fundation_money);
		mGoodSalePriceTv = (TextView) findViewById(R.id.pay_result_tv_red_goods_money);

		// Only the total goes through formatMoneyStyle, with a "0.00" pattern and a factor of 100.
		// The fund price and sale price below are shown exactly as received from the Intent.
		mOrderTotalAmountTv.setText(JudgmentLegal.formatMoneyStyle("0.00",
				mOrderTotalAmountStr, 100d));
		mOrderTotalTitleTv.getPaint().setFakeBoldText(true);
		mDetailIdTv.setText(mDetailIdStr);
		mFundationMoneyTv.setText(mFundPriceStr);
		mGoodSalePriceTv.setText(mGoodSalePriceStr);
		mHintDetailsTv
				.setText("1.您的红条购物理财产品合约，收益情况可前往“钱包-红条购物-红条详情”中查看。\n2.您可于认购期限届满后在“钱"
						+ "包-红条购物-红条详情”中操作提现。");
		// equals is called on the literal, so a null fundCompanyId gets the generic label. For
		// example, "1001" gives 海纳理财, "1002" gives 宝盈基金, and any other value gives 理财产品.
		if ("1001".equals(fundCompanyId)) {
			mFundationNameTv.setText("海纳理财");
		} else if ("1002".equals(fundCompanyId)) {
			mFundationNameTv.setText("宝盈基金");
		} else {
			mFundationNameTv.setText("理财产品");
		}
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// The extra keys differ from the field names. For example, "payOrdId" fills mDetailIdStr
		// and "prestoreMoney" fills the order total.
		mGoodSalePriceStr = intent.getStringExtra("discountPriceStr");
		mDetailIdStr = intent.getStringExtra("payOrdId");
		fundCompanyId = intent.getStringExtra("fundCompanyId");
		mFundPriceStr = intent.getStringExtra("fundPriceStr");
		mOrderTotalAmountStr = intent.getStringExtra("prestoreMoney");
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Closes the confirm-order, finance, subscription and goods-detail screens before
		// finishing, so going back does not land on any of them.
		if (v == btn_left) {
			AppManager.getAppManager().finishActivity(
					PreTraderConfirmOrderActivity.class);
			AppManager.getAppManager().finishActivity(
					RedFinanceActivity.class);
			AppManager.getAppManager().finishActivity(
					FundationSubscriptionActivity.class);
			AppManager.getAppManager().finishActivity(
					GoodsdetailtotalActivity.class);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This repeats the back-arrow cleanup. super.onKeyDown still runs afterwards for every
		// key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) // 拦截返回按钮
		{
			AppManager.getAppManager().finishActivity(
					PreTraderConfirmOrderActivity.class);
			AppManager.getAppManager().finishActivity(
					RedFinanceActivity.class);
			AppManager.getAppManager().finishActivity(
					FundationSubscriptionActivity.class);
			AppManager.getAppManager().finishActivity(
					GoodsdetailtotalActivity.class);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
