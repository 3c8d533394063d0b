/*
 * Displays one withdrawal order fetched from the server. The order type and id come from
 * receiveDataFromPrevious or, when still empty, from the intent extras in initData. onCreate then
 * builds a GetOrderDetailsTask with those two values and starts it with queryRsaKey. On success
 * the task's parameter string is parsed into a CashApply, and setUI fills eight label and value
 * rows plus the status text and icon. A null parse result leaves the layout from initUI unchanged,
 * and the right toolbar button leads to the home screen.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ExtractMoneyDetailActivity extends BaseActivity
{
	private TextView  tv_1,tv_2,tv_3,tv_4,tv_5,tv_6,tv_7,tv_8,tv_tip_1,tv_tip_2,tv_tip_3,tv_tip_4,tv_tip_5,tv_tip_6,tv_tip_7,tv_tip_8,tv_result;
	private LinearLayout lin_6,lin_7,lin_8;
	private CashApply cashApply;
	/**
	 * Filled with ordid by receiveDataFromPrevious from data[0] and data[1]; initData falls back
	 * to the intent extras only when they are still empty.
	 */
	private String type;
	private String ordid;

	private ImageView ivIcon;
	private List<Object> stateList;

	private String orderXml=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The task captures type and ordid at construction, so they must already be set when
		// super.onCreate returns; later changes do not reach the request.
		new GetOrderDetailsTask(this, type, ordid) {

			@Override
			public void querySuccess() throws IllegalArgumentException,
					XmlPullParserException, IllegalAccessException,
					InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr();
				// getXmlObject maps the XML onto CashApply, and setUI is skipped on a null result,
				// so no field is read without data.
				cashApply = (CashApply) XmlUtil.getXmlObject(
						orderXml, CashApply.class, null);
				if(cashApply != null)
				{
					setUI();
				}
			}

			@Override
			public void OnFailed(String errorInfo) {
				// Only the base failure handling runs; the screen keeps its empty layout.
				super.OnFailed(errorInfo);
			}
		}.queryRsaKey();
	}
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (TextUtils.isEmpty(ordid)) {
			// The extra key is "ordersId", not "ordid".
			ordid = intent.getStringExtra("ordersId");
		}
		if (TextUtils.isEmpty(type)) {
			type = intent.getStringExtra("type");
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);
		setTopText(R.string.traderorder);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3= (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);
		tv_7 = (TextView) findViewById(R.id.tv_7);
		tv_8 = (TextView) findViewById(R.id.tv_8);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);
		tv_tip_6 = (TextView) findViewById(R.id.tv_tip_6);
		tv_tip_7 = (TextView) findViewById(R.id.tv_tip_7);
		tv_tip_8 = (TextView) findViewById(R.id.tv_tip_8);
		lin_6 = (LinearLayout) findViewById(R.id.lin_6);
		lin_7 = (LinearLayout) findViewById(R.id.lin_7);
		lin_8 = (LinearLayout) findViewById(R.id.lin_8);

		tv_result = (TextView) findViewById(R.id.tv_order_result);
		// Rows 6 to 8 (fee, time, failure reason) start visible, and setUI may hide row 8
		// afterwards.
		lin_6.setVisibility(View.VISIBLE);
		lin_7.setVisibility(View.VISIBLE);
		lin_8.setVisibility(View.VISIBLE);
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
	}
	@Override
	protected void initListener() {
		super.initListener();
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Starts the home activity by class name and finishes this screen so Back does not
				// return to it.
				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
						"com.telsaren.TddPay.activity.home.HomeActivity", null);
                startActivity(intent);
                finish();
            }
        });
	}
	private void setUI()
	{
		stateList = new ArrayList<Object>();
		//提现状态
		stateList = BaseUtil.extractMoneyState(cashApply.getCashState());
		//显示交易状态
		tv_result.setText(stateList.get(0).toString());
		//显示交易图标
		ivIcon.setBackgroundResource(stateList.get(1).hashCode());

		//订单编号
		tv_1.setText("订单编号");
		//银行名
		tv_2.setText("银行名");
		//银行卡号
		tv_3.setText("银行卡号");
		//持卡人
		tv_4.setText("持卡人");
		//提现金额
		tv_5.setText("提现金额");
		//手续费
		tv_6.setText("手续费");
		//提现时间
		tv_7.setText("提现时间");
		//失败原因
		tv_8.setText("失败原因");

		// Row 1 shows the id this screen was opened with, not one taken from the response.
		tv_tip_1.setText(ordid);
		tv_tip_2.setText(cashApply.getRegisterBank());
		tv_tip_3.setText(JudgmentLegal.showBankCardNumberOutput(cashApply.getCollectionAccount()));
		tv_tip_4.setText(cashApply.getCardholder());

		// The literal "anyType{}" leaves the row as the layout has it, and null is shown as 0.
		// Example: a cash money of "100" is formatted by formatMoneyForState and then prefixed
		// with ￥ through textColor.
		if (!"anyType{}".equals(cashApply.getCashMoney())) {
			String cashMoney = cashApply.getCashMoney() != null ? cashApply.getCashMoney()
					: "0";
			cashMoney = JudgmentLegal.formatMoneyForState(cashMoney);
			tv_tip_5.setText(JudgmentLegal.textColor("￥", cashMoney,
					null));
		}
		if (!"anyType{}".equals(cashApply.getFeeMoney())) {
			String feeMoney = cashApply.getFeeMoney() != null ? cashApply.getFeeMoney()
					: "0";
			feeMoney = JudgmentLegal.formatMoneyForState(feeMoney);
			tv_tip_6.setText(JudgmentLegal
					.textColor("￥", feeMoney, null));
		}
		tv_tip_7.setText(cashApply.getCreateTime());
		tv_tip_8.setText(cashApply.getCarryMoneyReason());
		if (cashApply.getCashState().equals("1006")) {
			lin_7.setVisibility(View.VISIBLE);
		}
		// State 1007 hides the failure-reason row; getCashState must be non-null here because
		// equals is called on it.
		if (cashApply.getCashState().equals("1007")) {
			lin_8.setVisibility(View.GONE);
		}

	}

	@Override
	protected void receiveDataFromPrevious(Object[] data) {
		super.receiveDataFromPrevious(data);
		// data must hold at least two elements: the type first, then the order id.
		type=data[0].toString();
		ordid=data[1].toString();
	}
}
